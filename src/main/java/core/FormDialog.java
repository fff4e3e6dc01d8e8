/*
 * Builds a two-column grid of labels, the two fields and the check box, which subclasses read and
 * fill through the protected fields. OK asks accept() and hides the dialog only if it agrees, and
 * each showing marks the dialog cancelled again.
 */
package core;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.GridLayout;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * A dialog with two text fields, a check box, and OK and Cancel. It counts as cancelled unless
 * OK closed it.
 */
public abstract class FormDialog extends JDialog {

    private static final long serialVersionUID = 1L;

    protected final JPanel form = new JPanel(new GridLayout(0, 2, 8, 8));
    protected final JTextField first = new JTextField(16);
    protected final JTextField second;
    protected final JCheckBox option;
    protected final JButton okButton = new JButton("OK");
    /**
     * Only a passing OK clears this, so closing by Cancel or by the window frame reads as
     * cancelled.
     */
    private boolean cancelled = true;

    protected FormDialog(Frame owner, String title, boolean modal, String firstLabel, String secondLabel,
            JTextField second, String optionLabel) {
        super(owner, title, modal);
        this.second = second;
        option = new JCheckBox(optionLabel);
        form.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        form.add(new JLabel(firstLabel));
        form.add(first);
        form.add(new JLabel(secondLabel));
        form.add(second);
        // With five components in two columns, the check box sits alone on the third row.
        form.add(option);
        JButton cancel = new JButton("Cancel");
        okButton.addActionListener(e -> {
            if (accept()) {
                cancelled = false;
                setVisible(false);
            }
        });
        cancel.addActionListener(e -> setVisible(false));
        JPanel buttons = new JPanel();
        buttons.add(okButton);
        buttons.add(cancel);
        add(form, BorderLayout.CENTER);
        add(buttons, BorderLayout.SOUTH);
        // Enter in a text field presses OK, so it goes through accept() as well.
        getRootPane().setDefaultButton(okButton);
    }

    /** Whether OK may close the dialog with the values entered. */
    protected boolean accept() {
        return true;
    }

    /** Showing the dialog starts it cancelled again. */
    @Override
    public void setVisible(boolean visible) {
        if (visible) {
            // Reset before showing, so a dialog reused after an earlier OK does not report that
            // old OK; pack runs again to fit any text changed since.
            cancelled = true;
            pack();
            setLocationRelativeTo(getOwner());
        }
        super.setVisible(visible);
    }

    public boolean isCancelled() {
        return cancelled;
    }
}
