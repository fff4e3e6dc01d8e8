/*
 * A scroll pane that reports the game component's preferred size as its own, so packing the frame
 * follows that size.
 */
package com.belmerex.olg.ws.client.standalone;

import java.awt.Dimension;

import javax.swing.JScrollPane;

class BoardScrollPane extends JScrollPane {
    private static final long serialVersionUID = 1L;

    public Dimension getPreferredSize() {
        return WebStratego.instance.getPreferredSize();
    }
}
