package com.belmerex.olg.ws.client.standalone;

import static org.junit.jupiter.api.Assertions.assertTrue;

import com.belmerex.util.Messages;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Window;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import javax.swing.AbstractButton;
import javax.swing.JMenu;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

/** Starts the program once as main() does and drives its windows from the test thread. */
final class Gui {

    private Gui() {
    }

    /** The running program; the first call starts it with no config file. */
    static synchronized WebStratego app() throws Exception {
        if (WebStratego.instance == null) {
            Files.deleteIfExists(Path.of("param.cfg"));
            Files.deleteIfExists(Path.of(WebStratego.getConfigPath()));
            WebStratego.main(new String[0]);
            waitFor(() -> Messages.getString("INITIAL_SA_STATUS").equals(WebStratego.statusField.getText()));
        }
        return WebStratego.instance;
    }

    /** The config file as the program saved it. */
    static ClientConfig saved() throws Exception {
        return new ClientConfig(WebStratego.getConfigPath());
    }

    static <T> T edt(Callable<T> task) throws Exception {
        FutureTask<T> future = new FutureTask<>(task);
        SwingUtilities.invokeLater(future);
        return future.get(10, TimeUnit.SECONDS);
    }

    static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!edt(condition)) {
            assertTrue(System.currentTimeMillis() < end, "timed out");
            Thread.sleep(50);
        }
    }

    /** The newest showing dialog of that title. */
    static Dialog dialog(String title) throws Exception {
        List<Dialog> found = new ArrayList<>();
        waitFor(() -> {
            for (Window w : Window.getWindows()) {
                if (w instanceof Dialog && w.isShowing() && title.equals(((Dialog) w).getTitle())) {
                    found.add((Dialog) w);
                }
            }
            return !found.isEmpty();
        });
        return found.get(found.size() - 1);
    }

    /** Every component of the type below the root, menus' items included, in order. */
    static <T> List<T> all(Component root, Class<T> type) {
        List<T> found = new ArrayList<>();
        if (type.isInstance(root)) {
            found.add(type.cast(root));
        }
        Component[] children = root instanceof JMenu ? ((JMenu) root).getMenuComponents()
                : root instanceof Container ? ((Container) root).getComponents() : new Component[0];
        for (Component child : children) {
            found.addAll(all(child, type));
        }
        return found;
    }

    static AbstractButton button(Component root, String text) throws Exception {
        return edt(() -> all(root, AbstractButton.class).stream().filter(b -> text.equals(b.getText()))
                .findFirst().orElseThrow());
    }

    /** Clicks the button or menu item without waiting for the modal dialog it may open. */
    static void click(Component root, String text) throws Exception {
        SwingUtilities.invokeLater(button(root, text)::doClick);
    }

    /** Types the texts into the dialog's text fields, in order. */
    static void fill(Dialog dialog, String... texts) throws Exception {
        edt(() -> {
            List<JTextField> fields = all(dialog, JTextField.class);
            for (int i = 0; i < texts.length; i++) {
                fields.get(i).setText(texts[i]);
            }
            return null;
        });
    }

    /** Opens the Server dialog from its menu item, enters the values and presses OK. */
    static Dialog server(String host, String port, boolean webSocket) throws Exception {
        click(WebStratego.menuBar, Messages.getString("SERVER"));
        Dialog dialog = dialog("Server");
        fill(dialog, host, port);
        edt(() -> {
            WebStratego.serverDialog.setServerOption(webSocket);
            return null;
        });
        click(dialog, "OK");
        return dialog;
    }
}
