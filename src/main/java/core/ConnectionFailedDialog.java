package core;

import java.awt.Component;

import javax.swing.JOptionPane;

/** Tells the player that the game server could not be reached. */
public class ConnectionFailedDialog {

    public ConnectionFailedDialog(Component parent) {
        JOptionPane.showMessageDialog(parent, "Could not connect to the game server.", "Connection failed",
                JOptionPane.ERROR_MESSAGE);
    }
}
