/*
 * Packs the main frame, centers it on the given screen size, shows it and starts automatic
 * updating.
 */
package com.belmerex.olg.ws.client.standalone;

import java.awt.Dimension;

class FrameCentering implements Runnable {

    final Dimension d;

    FrameCentering( final Dimension screen ) {
        this.d = screen;
    }

    @Override
    public void run() {
        WebStratego.mainFrame.pack();
        // A right shift by one halves the value. For example, a screen 1920 wide and a frame 800
        // wide give x = 560, and a frame larger than the screen gives a negative offset.
        WebStratego.mainFrame.setLocation( ( d.width - WebStratego.mainFrame.getSize().width ) >> 1, ( d.height - WebStratego.mainFrame.getSize().height ) >> 1 );
        WebStratego.mainFrame.setVisible( true );
        new BrigadeUpdater( WebStratego.mainFrame ).startAutoUpdate();
    }
}
