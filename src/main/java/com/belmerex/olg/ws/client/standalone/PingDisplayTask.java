/*
 * Shows a measured ping time in the connection field, colored according to how long the delay was.
 */
package com.belmerex.olg.ws.client.standalone;

import java.awt.Color;

class PingDisplayTask implements Runnable {

    final long       pingMillis;
    final String     pingText;
    final WebStratego game;

    PingDisplayTask( final WebStratego game, final long pingMillis, final String pingText ) {
        this.game = game;
        this.pingMillis = pingMillis;
        this.pingText = pingText;
    }

    @Override
    public void run() {
        // Below 500 ms the text is green, from 500 to 999 it is yellow, and at 1000 or more it is
        // red, each color darkened. For example, 750 gives yellow.
        if ( pingMillis < 500 )
            WebStratego.connectionField.setForeground( Color.green.darker() );
        else if ( pingMillis < 1000 )
            WebStratego.connectionField.setForeground( Color.yellow.darker() );
        else
            WebStratego.connectionField.setForeground( Color.red.darker() );

        // The shown number comes from pingText and not pingMillis, so the caller must pass both
        // for the same measurement.
        WebStratego.connectionField.setText( WebStratego.PING_PREFIX + pingText + WebStratego.PING_UNIT );
    }
}
