/*
 * Drives the running client's menu bar and checks that each choice takes effect with no separate
 * save step: a board size and the coordinates toggle must show up in saved(), and a language
 * choice must relabel the window's controls.
 */
package com.belmerex.olg.ws.client.standalone;

import static com.belmerex.olg.ws.client.standalone.Gui.button;
import static com.belmerex.olg.ws.client.standalone.Gui.click;
import static com.belmerex.olg.ws.client.standalone.Gui.saved;
import static com.belmerex.olg.ws.client.standalone.Gui.waitFor;

import com.belmerex.util.Messages;

import java.util.Locale;

import org.junit.jupiter.api.Test;

class OptionMenusTest {

    @Test
    void anOptionChangedInTheMenuIsSavedAtOnce() throws Exception {
        Gui.app();
        // The flag is read before the toggle, so the check holds whichever value the stored
        // setting started with.
        boolean coordinates = saved().isShowCoordinates();
        click(button(WebStratego.menuBar, "Board size"), "40");
        click(WebStratego.menuBar, "Show coordinates");
        waitFor(() -> saved().getBoardSize() == 40 && saved().isShowCoordinates() != coordinates);
    }

    @Test
    void theLanguageSwitchRelabelsTheWindow() throws Exception {
        Gui.app();
        click(WebStratego.menuBar, "Deutsch");
        waitFor(() -> WebStratego.connectButton.getText().equals("Verbinden")
                && WebStratego.accountMenuItem.getText().equals("Benutzerkonto...")
                && WebStratego.statusField.getText().startsWith("Bereit"));
        // Switching back is checked too, through the connect button and the connection field.
        click(WebStratego.menuBar, "English");
        waitFor(() -> WebStratego.connectButton.getText().equals("Connect")
                && WebStratego.connectionField.getText().equals("Not connected"));
    }
}
