package core;

import com.belmerex.util.UpdateInfo;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Optional;
import java.util.function.IntConsumer;

/**
 * Looks for a newer version of the product. The update information is one line of text,
 * {@code major.minor.patch required|optional downloadUrl}, read from the URL that the system
 * property {@value #UPDATE_URL_PROPERTY} names.
 */
public abstract class AutoUpdater {

    public static final String UPDATE_URL_PROPERTY = "olg.update.url";

    protected abstract String productName();

    protected abstract int majorVersion();

    protected abstract int minorVersion();

    protected abstract int patchVersion();

    /**
     * The update when the offered version is newer than this one.
     *
     * @throws IOException when the information cannot be read or is not such a line
     */
    protected Optional<UpdateInfo> findUpdate() throws IOException {
        URL url = new URL(System.getProperty(UPDATE_URL_PROPERTY,
                "https://lobby.example/update/" + productName() + ".txt"));
        String line;
        try (BufferedReader in = new BufferedReader(new InputStreamReader(url.openStream(), StandardCharsets.UTF_8))) {
            line = in.readLine();
        }
        String[] parts = line == null ? new String[0] : line.trim().split("\\s+");
        String[] version = parts.length == 3 ? parts[0].split("\\.") : new String[0];
        if (version.length != 3 || !parts[1].matches("required|optional")) {
            throw new IOException("Bad update information from " + url + ": " + line);
        }
        int[] offered = new int[3];
        for (int i = 0; i < 3; i++) {
            if (!NumberUtil.isInteger(version[i])) {
                throw new IOException("Bad version from " + url + ": " + parts[0]);
            }
            offered[i] = Integer.parseInt(version[i]);
        }
        int[] running = {majorVersion(), minorVersion(), patchVersion()};
        for (int i = 0; i < 3; i++) {
            if (offered[i] != running[i]) {
                return offered[i] > running[i]
                        ? Optional.of(new UpdateInfo(parts[1].equals("required"), parts[2]))
                        : Optional.empty();
            }
        }
        return Optional.empty();
    }

    /** Downloads the installer to a temporary file, reporting 0 to 100 percent. */
    protected Path downloadInstaller(String url, IntConsumer percent) throws IOException {
        URLConnection connection = new URL(url).openConnection();
        long length = connection.getContentLengthLong();
        String name = url.substring(url.lastIndexOf('/') + 1);
        Path installer = Files.createTempFile(productName() + "-", "-" + name);
        percent.accept(0);
        try (InputStream in = connection.getInputStream(); OutputStream out = Files.newOutputStream(installer)) {
            byte[] buffer = new byte[8192];
            long done = 0;
            for (int n; (n = in.read(buffer)) > 0;) {
                out.write(buffer, 0, n);
                done += n;
                if (length > 0) {
                    percent.accept((int) (done * 100 / length));
                }
            }
        }
        percent.accept(100);
        return installer;
    }

    /** Starts the downloaded installer as a process of its own. */
    protected void launchInstaller(Path installer) throws IOException {
        installer.toFile().setExecutable(true);
        new ProcessBuilder(installer.toString()).inheritIO().start();
    }
}
