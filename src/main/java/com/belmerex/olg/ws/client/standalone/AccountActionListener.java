/*
 * Opens the account dialog filled with the stored user name, password and remember-login flag, and
 * when the dialog is confirmed, copies the edited values back into the shared configuration and
 * saves it.
 */
package com.belmerex.olg.ws.client.standalone;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class AccountActionListener implements ActionListener {
    public void actionPerformed( final ActionEvent e ) {
        WebStratego.accountDialog.setUserName( WebStratego.instance.getConfig()
                                                         .getUserName() );
        WebStratego.accountDialog.setPassword( WebStratego.instance.getConfig()
                                                         .getPassword() );
        WebStratego.accountDialog.setRememberLogin( WebStratego.instance.getConfig()
                                                         .isRememberLogin() );
        // The setters above must run before this call, and the reads below assume it returns only
        // once the dialog has closed.
        WebStratego.accountDialog.setVisible( true );

        // Values are only taken over when the dialog was confirmed
        if ( !WebStratego.accountDialog.isCancelled() ) {
            WebStratego.instance.getConfig()
                .setUserName( WebStratego.accountDialog.getUserName() );
            WebStratego.instance.getConfig()
                .setPassword( WebStratego.accountDialog.getPassword() );
            WebStratego.instance.getConfig()
                .setRememberLogin( WebStratego.accountDialog.isRememberLogin() );

            // Saving runs after all three setters, so the written configuration holds the full new
            // set.
            WebStratego.instance.saveConfig();
        }
    }
}
