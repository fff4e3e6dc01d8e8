package core;

import java.awt.Frame;

import javax.swing.JPasswordField;

/** Asks for the player's user name and password, and whether to remember the login. */
public class AccountDialog extends FormDialog {

    private static final long serialVersionUID = 1L;

    /**
     * @param showPassword show the password as typed instead of masked
     * @param showRememberLogin offer the remember-login box
     */
    public AccountDialog(Frame owner, boolean modal, boolean showPassword, boolean showRememberLogin) {
        super(owner, "User account", modal, "User name", "Password", new JPasswordField(16), "Remember login");
        if (showPassword) {
            ((JPasswordField) second).setEchoChar((char) 0);
        }
        option.setVisible(showRememberLogin);
    }

    public String getUserName() {
        return first.getText().trim();
    }

    public void setUserName(String userName) {
        first.setText(userName);
    }

    public String getPassword() {
        return new String(((JPasswordField) second).getPassword());
    }

    public void setPassword(String password) {
        second.setText(password);
    }

    public boolean isRememberLogin() {
        return option.isSelected();
    }

    public void setRememberLogin(boolean rememberLogin) {
        option.setSelected(rememberLogin);
    }
}
