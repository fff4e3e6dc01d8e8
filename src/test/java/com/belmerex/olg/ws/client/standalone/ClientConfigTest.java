package com.belmerex.olg.ws.client.standalone;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import core.PieceSet;

class ClientConfigTest {

    /** Every line saveTo writes, none at its default. */
    private static final String SAVED = "\nAUTO\nbob\npw\nlocalhost\n4000\n50\nMODERN\n25\n0\n3\n2\n0\nSAND\n0\n0\n0\n14\n1\n"
            + "5 6 7\n30\n50\n1\n0\n1\n";

    @TempDir
    Path dir;

    private Path write(String name, String text) throws IOException {
        Path file = dir.resolve(name);
        try (OutputStream out = new GZIPOutputStream(Files.newOutputStream(file))) {
            out.write(text.getBytes(StandardCharsets.UTF_8));
        }
        return file;
    }

    private static String read(Path file) throws IOException {
        try (GZIPInputStream in = new GZIPInputStream(Files.newInputStream(file))) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            in.transferTo(out);
            return out.toString(StandardCharsets.UTF_8);
        }
    }

    @Test
    void everySavedSettingReadsBackTheSame() throws Exception {
        ClientConfig config = new ClientConfig(write("a.cfg", SAVED).toString());
        config.setPath(dir.resolve("b.cfg").toString());
        config.save();
        assertEquals(SAVED, read(dir.resolve("b.cfg")));

        ClientConfig byIndex = new ClientConfig(write("c.cfg", SAVED.replace("MODERN", "1")).toString());
        assertEquals(PieceSet.MODERN, byIndex.getPieceSet());
    }

    @Test
    void aBadLineKeepsTheSettingsReadBeforeIt() throws Exception {
        ClientConfig config = new ClientConfig(write("bad.cfg", SAVED.replace("\n50\nMODERN", "\nbig\nMODERN")).toString());
        assertEquals("bob", config.getUserName());
        assertEquals(4000, config.getPort());
        assertEquals(new ClientConfig().getBoardSize(), config.getBoardSize());
        assertEquals(PieceSet.CLASSIC, config.getPieceSet());
    }

    @Test
    void aConfigInTheWorkingDirectoryMovesToTheUserHome() throws Exception {
        Gui.app();
        Files.copy(Path.of(WebStratego.getConfigPath()), Path.of("param.cfg"));
        String home = System.getProperty("user.home");
        System.setProperty("user.home", dir.toString());
        try {
            ClientConfig config = WebStratego.loadConfig();
            assertEquals(read(Path.of("param.cfg")), read(dir.resolve("Northwind/WebStratego/param.cfg")));
            assertEquals(WebStratego.instance.getConfig().getHost(), config.getHost());
        } finally {
            System.setProperty("user.home", home);
        }
    }
}
