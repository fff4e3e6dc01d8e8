/*
 * Reuses the account form with the password masked and no remember-login box, puts the image above
 * the form and fills in the saved user name.
 */
package core;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Frame;
import java.awt.Image;

import javax.swing.ImageIcon;
import javax.swing.JLabel;

/** The login to the lobby, shown once connected; Login sends the user name and password. */
public class LobbyDialog extends AccountDialog {

    private static final long serialVersionUID = 1L;

    public LobbyDialog(Frame owner, Settings config, Color background, Color foreground, Image image) {
        super(owner, true, false, false);
        setTitle("Lobby");
        okButton.setText("Login");
        add(new JLabel(new ImageIcon(image)), BorderLayout.NORTH);
        form.setBackground(background);
        // Recolours the labels, fields and check box that the superclass put in the form; the
        // button row keeps its default colours.
        for (Component c : form.getComponents()) {
            c.setBackground(background);
            c.setForeground(foreground);
        }
        setUserName(config.getUserName());
    }

    public void setCredentials(String userName, String password) {
        setUserName(userName);
        setPassword(password);
    }
}
