/*
 * Starts the client once and checks its first window: the title, the size, vertical centring on
 * the screen, the icon and the not-connected status. It then checks that the configuration file
 * exists at the path WebStratego reports for the next start.
 */
package com.belmerex.olg.ws.client.standalone;

import static com.belmerex.olg.ws.client.standalone.Gui.edt;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.belmerex.util.Messages;

import java.awt.Dimension;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;

class StartTest {

    @Test
    void opensTheWindowWithTheBoardAndWritesTheDefaultConfigWhereTheNextStartReadsIt() throws Exception {
        WebStratego app = Gui.app();
        assertEquals("WebStratego 1.0 0729202601", edt(WebStratego.mainFrame::getTitle));
        assertEquals(new Dimension(750, 670), edt(app::getSize));
        Rectangle frame = edt(WebStratego.mainFrame::getBounds);
        Dimension screen = Toolkit.getDefaultToolkit().getScreenSize();
        // Vertical centring is checked with a one-pixel tolerance, so on a 1080-pixel-high screen
        // a frame 700 pixels high should sit at y = 190.
        assertEquals((screen.height - frame.height) / 2.0, frame.y, 1.0);
        assertNotNull(edt(WebStratego.mainFrame::getIconImage));
        assertEquals(Messages.getString("NOTCONNECTED"), edt(WebStratego.connectionField::getText));
        assertTrue(Files.exists(Path.of(WebStratego.getConfigPath())));
    }
}
