/*
 * Opens the server dialog filled with the configured host, port and server option. When the dialog
 * is confirmed, it writes the new values into the configuration and saves it.
 */
package com.belmerex.olg.ws.client.standalone;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ServerActionListener implements ActionListener {
    public void actionPerformed( final ActionEvent e ) {
        WebStratego.serverDialog.setHost( WebStratego.instance.getConfig()
                                                        .getHost() );
        WebStratego.serverDialog.setPort( WebStratego.instance.getConfig()
                                                        .getPort() );
        WebStratego.serverDialog.setServerOption( WebStratego.instance.getConfig()
                                                        .getServerOption() );
        WebStratego.serverDialog.setVisible( true );

        // Values are only taken over when the dialog was confirmed
        if ( !WebStratego.serverDialog.isCancelled() ) {
            WebStratego.instance.getConfig()
                .setHost( WebStratego.host = WebStratego.serverDialog.getHost() );
            WebStratego.instance.getConfig()
                .setPort( WebStratego.port = WebStratego.serverDialog.getPort() );
            WebStratego.instance.getConfig()
                .setServerOption( WebStratego.serverDialog.getServerOption() );

            WebStratego.instance.saveConfig();
        }
    }
}
