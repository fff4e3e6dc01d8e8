/*
 * Prepares the main frame: it sets the first icon image, enables the initial menu options, shows
 * the initial status text and packs the frame.
 */
package com.belmerex.olg.ws.client.standalone;

import com.belmerex.util.Messages;

import core.FrameOption;

class FrameInitializer implements Runnable {

    final WebStratego game;

    FrameInitializer( final WebStratego game ) {
        this.game = game;
    }

    @Override
    public void run() {
        // This requires iconImages to hold at least one image.
        WebStratego.mainFrame.setIconImage( game.iconImages[ 0 ] );
        WebStratego.menuBar.setOptionEnabled( FrameOption.INITIAL, true );
        WebStratego.instance.setStatus( Messages.getString( "INITIAL_SA_STATUS" ) );
        WebStratego.mainFrame.pack();
    }
}
