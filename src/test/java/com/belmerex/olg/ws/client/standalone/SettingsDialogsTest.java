/*
 * Tests the server and user account dialogs. Values typed into either must reach both the live
 * config and saved() after OK, and Cancel must leave both unchanged. The server dialog must also
 * refuse a non-numeric port with an error dialog and stay open for correction.
 */
package com.belmerex.olg.ws.client.standalone;

import static com.belmerex.olg.ws.client.standalone.Gui.click;
import static com.belmerex.olg.ws.client.standalone.Gui.dialog;
import static com.belmerex.olg.ws.client.standalone.Gui.edt;
import static com.belmerex.olg.ws.client.standalone.Gui.fill;
import static com.belmerex.olg.ws.client.standalone.Gui.saved;
import static com.belmerex.olg.ws.client.standalone.Gui.waitFor;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.belmerex.util.Messages;

import java.awt.Dialog;

import org.junit.jupiter.api.Test;

class SettingsDialogsTest {

    @Test
    void serverDialogRefusesABadPortAndSavesOnOkOnly() throws Exception {
        Gui.app();
        Dialog dialog = Gui.server("localhost", "22x", true);
        // The port 22x is not a number, so OK raises the error dialog, and dismissing that dialog
        // must leave the server dialog showing.
        click(dialog("Invalid port"), "OK");
        assertTrue(edt(dialog::isShowing));
        fill(dialog, "localhost", "4321");
        click(dialog, "OK");
        waitFor(() -> saved().getPort() == 4321);
        assertEquals("localhost", saved().getHost());
        assertTrue(saved().isUseSocket());
        // Besides the stored config, the static port field of WebStratego is expected to carry the
        // new value.
        assertEquals(4321, WebStratego.port);

        click(WebStratego.menuBar, Messages.getString("SERVER"));
        fill(dialog("Server"), "elsewhere", "1");
        // Cancel is clicked on the dialog object from the first opening, so the menu is expected
        // to show that same instance again.
        click(dialog, "Cancel");
        waitFor(() -> !dialog.isShowing());
        assertEquals("localhost", WebStratego.instance.getConfig().getHost());
        assertEquals("localhost", saved().getHost());
    }

    @Test
    void accountDialogSavesOnOkOnly() throws Exception {
        Gui.app();
        click(WebStratego.menuBar, Messages.getString("USERACCOUNT"));
        Dialog dialog = dialog("User account");
        fill(dialog, "alice", "secret");
        // The remember-login box is set directly rather than clicked, and edt takes a body that
        // returns a value, hence the null.
        edt(() -> {
            WebStratego.accountDialog.setRememberLogin(true);
            return null;
        });
        click(dialog, "OK");
        waitFor(() -> "alice".equals(saved().getUserName()));
        assertEquals("secret", saved().getPassword());
        assertTrue(saved().isRememberLogin());

        click(WebStratego.menuBar, Messages.getString("USERACCOUNT"));
        fill(dialog("User account"), "bob", "other");
        click(dialog, "Cancel");
        waitFor(() -> !dialog.isShowing());
        assertEquals("alice", WebStratego.instance.getConfig().getUserName());
        assertEquals("alice", saved().getUserName());
    }
}
