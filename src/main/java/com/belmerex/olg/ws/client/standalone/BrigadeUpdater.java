package com.belmerex.olg.ws.client.standalone;

import com.belmerex.util.UpdateInfo;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.io.IOException;
import java.nio.file.Path;
import java.util.Optional;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.BorderFactory;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

import core.AutoUpdater;

/**
 * Standalone (Swing) updater for Brigade.
 * <p>
 * Usage from {@code main} or from the game client's UI layer:
 * <pre>{@code
 *   new BrigadeUpdater(mainFrame).startAutoUpdate();
 * }</pre>
 */
public class BrigadeUpdater extends AutoUpdater {

    private static final Logger logger = Logger.getLogger("BRIGADE_UPDATER");

    /** Parent frame used to center dialogs. */
    private final Frame owner;

    public BrigadeUpdater(Frame owner) {
        this.owner = owner;
    }

    // -------------------------------------------------------------------------
    // Product identity
    // -------------------------------------------------------------------------

    protected String productName()   { return "Brigade"; }
    protected int majorVersion()     { return 8; }
    protected int minorVersion()     { return 1; }
    protected int patchVersion()     { return 1; }

    // -------------------------------------------------------------------------
    // Checker information
    // -------------------------------------------------------------------------

    /**
     * Start the auto-update flow on a background daemon thread so the caller's
     * thread (typically the EDT) is not blocked.
     */
    public void startAutoUpdate() {
        Thread t = new Thread(this::checkForUpdate, "brigade-auto-updater");
        t.setDaemon(true);
        t.start();
    }

    private void checkForUpdate() {
        try {
            Optional<UpdateInfo> result = findUpdate();
            if (!result.isPresent()) {
                return; // up to date, nothing to do
            }
            UpdateInfo update = result.get();
            SwingUtilities.invokeLater(() -> showUpdatePrompt(update));
        } catch (Exception e) {
            // Log and stay silent.
            logger.log(Level.WARNING, "Update check failed: " + e.getMessage());
        }
    }

    // -------------------------------------------------------------------------
    // UI
    // -------------------------------------------------------------------------

    /** Dispatch to the appropriate prompt based on whether the update is mandatory. */
    void showUpdatePrompt(UpdateInfo update) {
        if (update.required) {
            promptUpdateRequired(update.downloadUrl);
        } else {
            promptUpdateOptional(update.downloadUrl);
        }
    }

    /**
     * The update is mandatory. The user must update before playing; their
     * only alternative is to exit.
     */
    private void promptUpdateRequired(String url) {
        String message =
                "A newer version of Brigade is available.\n" +
                "You are running " + majorVersion() + "." + minorVersion() + "." + patchVersion() + ".\n\n" +
                "You must update before playing. Choose an option:";

        Object[] options = new Object[]{"Update Now", "Exit Without Updating"};
        int choice = JOptionPane.showOptionDialog(
                owner,
                message,
                "Update Required",
                JOptionPane.YES_NO_OPTION,
                JOptionPane.WARNING_MESSAGE,
                null, options, options[0]);

        if (choice == JOptionPane.YES_OPTION) {
            downloadAndInstall(url, true);
        } else {
            System.exit(0);
        }
    }

    /**
     * The update is optional. We offer it but don't block play.
     */
    private void promptUpdateOptional(String url) {
        String message =
                "A newer version of Brigade is available.\n" +
                "You are running " + majorVersion() + "." + minorVersion() + "." + patchVersion() + ".\n\n" +
                "Would you like to update now?";

        Object[] options = new Object[]{"Update Now", "Later"};
        int choice = JOptionPane.showOptionDialog(
                owner,
                message,
                "Update Available",
                JOptionPane.YES_NO_OPTION,
                JOptionPane.INFORMATION_MESSAGE,
                null, options, options[1]); // default to "Later"

        if (choice == JOptionPane.YES_OPTION) {
            downloadAndInstall(url, false);
        }
    }

    /**
     * Show a modal progress dialog while downloading the installer, then
     * launch it and exit. The download runs on a background thread. When it
     * fails, only a required update exits.
     */
    private void downloadAndInstall(String downloadUrl, boolean required) {
        JDialog dialog = new JDialog(owner, "Downloading Brigade Update...", true);
        JProgressBar bar = new JProgressBar(0, 100);
        bar.setStringPainted(true);
        JLabel label = new JLabel("Downloading...", SwingConstants.CENTER);

        JPanel content = new JPanel(new BorderLayout(8, 8));
        content.setBorder(BorderFactory.createEmptyBorder(12, 16, 12, 16));
        content.add(label, BorderLayout.NORTH);
        content.add(bar, BorderLayout.CENTER);
        dialog.add(content);
        dialog.setSize(360, 100);
        dialog.setLocationRelativeTo(owner);
        dialog.setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);

        Thread t = new Thread(() -> {
            try {
                Path installer = downloadInstaller(downloadUrl, pct ->
                        SwingUtilities.invokeLater(() -> bar.setValue(pct)));

                SwingUtilities.invokeLater(() -> label.setText("Launching installer..."));
                launchInstaller(installer);

                System.exit(0);
            } catch (IOException e) {
                logger.log(Level.SEVERE, "Update download/launch failed", e);
                SwingUtilities.invokeLater(() -> {
                    dialog.dispose();
                    JOptionPane.showMessageDialog(owner,
                            "Update failed:\n" + e.getMessage() +
                            "\n\nPlease visit lobby.example to update manually.",
                            "Update Error",
                            JOptionPane.ERROR_MESSAGE);
                    if (required) {
                        System.exit(1);
                    }
                });
            }
        }, "brigade-updater-download");

        t.setDaemon(true);
        t.start();

        dialog.setVisible(true); // blocks until dialog is disposed
    }
}
