package core;

import javax.swing.JComponent;
import javax.swing.RepaintManager;
import javax.swing.SwingUtilities;

/**
 * The client's repaint manager; with debugging on, it logs components invalidated off the event
 * dispatch thread.
 */
public class ClientRepaintManager extends RepaintManager {

    private volatile boolean debugEnabled;

    public void setDebugEnabled(boolean debugEnabled) {
        this.debugEnabled = debugEnabled;
    }

    @Override
    public synchronized void addInvalidComponent(JComponent component) {
        if (debugEnabled && !SwingUtilities.isEventDispatchThread()) {
            Client.LOG.warning("Invalidated off the event dispatch thread: " + component.getClass().getName());
        }
        super.addInvalidComponent(component);
    }
}
