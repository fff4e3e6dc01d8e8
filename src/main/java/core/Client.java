/*
 * Runs on its own thread: it loads the board graphics, waits until the panel shows, then serves
 * queued connections one at a time. Each connection is opened through the panel, logged in, pinged
 * every five seconds and read line by line into the panel until it ends, then closed.
 */
package core;

import java.awt.Image;
import java.io.IOException;
import java.net.URL;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * The client behind the board: it loads the graphics, then opens each connection the panel
 * asks for, logs in, pings the server and hands the server's lines on.
 */
public class Client implements Runnable {

    static final Logger LOG = Logger.getLogger("olgClientLogger");
    private static final String PING = "PING ";
    private static final long PING_PERIOD = 5000;

    private final ClientPanel panel;
    private final ClientMenuBar menuBar;
    /**
     * Connections waiting to be served; connectTo adds and run takes them in order, so a request
     * made during a live connection waits until that connection's read loop ends.
     */
    private final BlockingQueue<SocketAdapter> requests = new LinkedBlockingQueue<>();
    /**
     * Daemon timer, so pinging never keeps the JVM running; once stop cancels it, no new ping can
     * be scheduled.
     */
    private final Timer pinger = new Timer("ping", true);
    private volatile boolean active = true;
    private volatile boolean online = true;

    Client(ClientPanel panel) {
        this.panel = panel;
        menuBar = new ClientMenuBar(panel);
    }

    public ClientMenuBar getMenuBar() {
        return menuBar;
    }

    public Logger getLog() {
        return LOG;
    }

    /** Online, the client connects to the configured server as soon as the graphics are loaded. */
    public void setOnline(boolean online) {
        this.online = online;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    /** Stops pinging and ends the client thread. */
    public void stop() {
        active = false;
        pinger.cancel();
        // The interrupt wakes the thread out of its sleep or the blocking take, where clearing
        // active alone would not.
        panel.thread.interrupt();
    }

    /** Closes the open connection. */
    public void close() {
        SocketAdapter connection = panel.connection;
        if (connection != null) {
            connection.close();
        }
    }

    void connectTo(SocketAdapter connection) {
        requests.add(connection);
    }

    @Override
    public void run() {
        URL images = ClientPanel.class.getResource("images/");
        panel.iconImages = new Image[] {panel.loadImage(ClientPanel.class.getResource("images/icon.png"))};
        ImageLibrary.getInstance().setImages(panel.loadImage(images, "button.png"),
                panel.loadImage(images, "lobby.png"));
        try {
            // the front end finishes building its window before the graphics count as loaded
            while (!panel.isShowing()) {
                Thread.sleep(50);
            }
            panel.graphicsLoaded();
            if (online) {
                connectTo(panel.createConnection(ClientPanel.host, ClientPanel.port));
            }
            while (active) {
                serve(requests.take());
            }
        } catch (InterruptedException e) {
            LOG.fine("client stopped");
        }
    }

    private void serve(SocketAdapter connection) {
        // Set first, because panel.connect opens whatever panel.connection holds.
        panel.connection = connection;
        TimerTask ping = null;
        try {
            if (!panel.connect(ClientPanel.port, panel.getConfig().getUserName())) {
                // A failed open returns here; the finally block still closes the connection, and
                // since connected stayed false, setConnected is not called.
                return;
            }
            LobbyDialog lobby = panel.dialog;
            // The login goes out only when the lobby dialog exists and was not cancelled.
            if (lobby != null && !lobby.isCancelled()) {
                connection.send("LOGIN " + lobby.getUserName() + " " + lobby.getPassword());
            }
            ping = new TimerTask() {
                @Override
                public void run() {
                    try {
                        connection.send(PING + System.currentTimeMillis());
                    } catch (IOException e) {
                        cancel();
                    }
                }
            };
            // First ping at once, then every 5000 ms; a failing send cancels only this task.
            pinger.schedule(ping, 0, PING_PERIOD);
            for (String line; (line = connection.readLine()) != null;) {
                if (line.startsWith(PING)) {
                    // The server echoes the ping, so the round trip is now minus the echoed time:
                    // sent at 1000, read at 1040, gives 40 ms.
                    panel.setPing(System.currentTimeMillis() - Long.parseLong(line.substring(PING.length())));
                } else {
                    panel.setMessage(line);
                }
            }
        } catch (IOException | NumberFormatException e) {
            // A malformed ping echo ends the connection just like a read error.
            LOG.log(Level.WARNING, "Connection to " + connection + " lost", e);
        } finally {
            if (ping != null) {
                ping.cancel();
            }
            connection.close();
            if (panel.isConnected()) {
                panel.setConnected(false);
            }
        }
    }
}
