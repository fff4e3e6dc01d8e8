package core;

import java.awt.Frame;

import javax.swing.JOptionPane;
import javax.swing.JTextField;

/** Asks for the game server's host and port, and whether to connect through a WebSocket. */
public class ServerDialog extends FormDialog {

    private static final long serialVersionUID = 1L;

    public ServerDialog(Frame owner, boolean modal, int port, String host) {
        super(owner, "Server", modal, "Host", "Port", new JTextField(6), "WebSocket");
        setHost(host);
        setPort(port);
    }

    @Override
    protected boolean accept() {
        try {
            getPort();
            return true;
        } catch (NumberFormatException e) {
            JOptionPane.showMessageDialog(this, "The port must be a whole number.", "Invalid port",
                    JOptionPane.ERROR_MESSAGE);
            return false;
        }
    }

    public String getHost() {
        return first.getText().trim();
    }

    public void setHost(String host) {
        first.setText(host);
    }

    /** @throws NumberFormatException when the port field does not hold a whole number */
    public int getPort() {
        return Integer.parseInt(second.getText().trim());
    }

    public void setPort(int port) {
        second.setText(String.valueOf(port));
    }

    public boolean getServerOption() {
        return option.isSelected();
    }

    public void setServerOption(boolean serverOption) {
        option.setSelected(serverOption);
    }

    /** The same setting as the server option. */
    public void setUseSocket(boolean useSocket) {
        setServerOption(useSocket);
    }
}
