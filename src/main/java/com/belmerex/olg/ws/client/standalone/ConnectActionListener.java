/*
 * Handles a connect request by showing a wait cursor and marking the game as connecting. It then
 * opens a connection to the static host and port, restores the cursor and brings any active window
 * to the front.
 */
package com.belmerex.olg.ws.client.standalone;

import java.awt.Cursor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import core.GameState;

class ConnectActionListener implements ActionListener {
    public void actionPerformed( final ActionEvent e ) {
        WebStratego.mainFrame.setCursor( Cursor.getPredefinedCursor( Cursor.WAIT_CURSOR ) );
        WebStratego.instance.setState( GameState.CONNECTING );
        WebStratego.instance.getConfig()
            .setConnecting( true );
        WebStratego.instance.repaint();
        // The connection is created in this call, so the wait cursor stays until createConnection
        // returns.
        WebStratego.instance.setConnection( WebStratego.instance.createConnection( WebStratego.host, WebStratego.port ) );
        WebStratego.mainFrame.setCursor( Cursor.getPredefinedCursor( Cursor.DEFAULT_CURSOR ) );

        if ( null != WebStratego.instance.activeWindow )
            WebStratego.instance.activeWindow.toFront();
    }
}
