package core;

import com.belmerex.olg.Sounds;
import com.belmerex.util.jni.Security;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.Window;
import java.io.IOException;
import java.net.URL;

import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.Clip;
import javax.sound.sampled.FloatControl;
import javax.swing.JPanel;

/**
 * The board panel. It draws the board and the game state, and owns the {@link Client} that
 * loads the graphics and talks to the game server. The front end loads the images and shows the
 * server's lines.
 */
public abstract class ClientPanel extends JPanel implements ConnectionConfig {

    private static final long serialVersionUID = 1L;
    private static final String PRODUCT_NAME = "WebStratego";
    private static final String VERSION = "1.0";
    private static final int SQUARES = 10;
    private static final int MARGIN = 30;
    private static final Color BACKGROUND = new Color(0x2b, 0x3a, 0x4a);

    /** The game server. */
    public static int port;
    public static String host;

    protected Settings config;
    protected Frame frame;
    protected Toolkit toolkit;
    /** Runs the client. */
    protected Thread thread;
    protected Security security;
    protected String affiliateUrl;
    protected LobbyDialog dialog;
    protected Frame owner;
    protected Component dialogParent;
    /** The window open over the board, if any. */
    public Window activeWindow;
    protected boolean shuttingDown;
    public Image[] iconImages;
    protected Dimension preferredSize;
    SocketAdapter connection;
    private Client client;
    private volatile boolean connected;
    private volatile GameState state = GameState.NOT_CONNECTED;

    /** Sets up the panel and the client; the client thread is started by the caller. */
    protected void initialize() {
        if (ClientPanel.class.getResource("images/icon.png") == null) {
            throw new SetupException("The client's images are missing");
        }
        owner = frame;
        dialogParent = frame;
        setBackground(getBackgroundColor());
        setForeground(getForegroundColor());
        client = new Client(this);
        thread = new Thread(client, "Client");
        thread.setDaemon(true);
    }

    public void trace(String msg) {
        Client.LOG.fine(msg);
    }

    public abstract Image loadImage(URL location);

    public abstract Image loadImage(URL location, String name);

    /** Called by the client once the graphics are loaded and the panel is showing. */
    public void graphicsLoaded() {
        repaint();
    }

    /** Opens the connection set last; a server that cannot be reached leaves it unconnected. */
    public boolean connect(int port, String player) throws IOException {
        trace("Connecting " + player + " to " + connection + " (port " + port + ")");
        try {
            connection.open();
        } catch (IOException e) {
            trace("Connection failed: " + e);
            return false;
        }
        setConnected(true);
        return true;
    }

    public boolean isConnected() {
        return connected;
    }

    public String getConnectionMessage() {
        return "Connected to " + connection;
    }

    public void setConnected(boolean c) {
        connected = c;
        config.setConnecting(false);
        setGameState(c ? GameState.CONNECTED : GameState.NOT_CONNECTED);
    }

    /** A line from the server. */
    public abstract void setMessage(String msg);

    /** The last round trip to the server in milliseconds. */
    public void setPing(long ping) {
        trace("Ping: " + ping + " ms");
    }

    public void setDirty(boolean d) {
        if (d) {
            repaint();
        }
    }

    public static Color getBackgroundColor() {
        return BACKGROUND;
    }

    public static Color getForegroundColor() {
        return Color.white;
    }

    public Client getClient() {
        return client;
    }

    public Settings getConfig() {
        return config;
    }

    public String getProductName() {
        return PRODUCT_NAME;
    }

    public String getVersion() {
        return VERSION;
    }

    @Override
    public Dimension getPreferredSize() {
        return preferredSize != null ? preferredSize : super.getPreferredSize();
    }

    @Override
    public int getPort() {
        return port;
    }

    protected SocketAdapter createSocketAdapter(int port, String host) {
        return new SocketAdapter(host, port);
    }

    public SocketAdapter createConnection(String host, int port) {
        return createSocketAdapter(port, host);
    }

    /** Hands the connection to the client, which opens it. */
    public void setConnection(SocketAdapter connection) {
        client.connectTo(connection);
    }

    public void setState(GameState s) {
        setGameState(s);
    }

    public void setGameState(GameState g) {
        state = g;
        repaint();
    }

    /** Plays the sound at the configured volume when sound is on. */
    public void playSound(Sounds sound) {
        if (!config.isSoundEnabled()) {
            return;
        }
        try {
            Clip clip = AudioSystem.getClip();
            clip.open(AudioSystem.getAudioInputStream(sound.getResource()));
            FloatControl gain = (FloatControl) clip.getControl(FloatControl.Type.MASTER_GAIN);
            float db = 20f * (float) Math.log10(config.getSoundVolume() / 100.0);
            gain.setValue(Math.max(gain.getMinimum(), Math.min(gain.getMaximum(), db)));
            clip.start();
        } catch (Exception e) {
            trace("Cannot play " + sound + ": " + e);
        }
    }

    public void setAnimationSpeed(int i) {
        config.setAnimationSpeed(i);
    }

    protected void setSoundVolume(int i) {
        config.setSoundVolume(i);
    }

    /** Sets show coordinates, chat, timer, confirm moves or show last move (0 to 4). */
    public void setFlag(int i, boolean set) {
        switch (i) {
            case 0:
                config.setShowCoordinates(set);
                break;
            case 1:
                config.setChatEnabled(set);
                break;
            case 2:
                config.setShowTimer(set);
                break;
            case 3:
                config.setConfirmMoves(set);
                break;
            case 4:
                config.setShowLastMove(set);
                break;
        }
        repaint();
    }

    public void setSelectedRoom(int i) {
        config.setSelectedRoom(i);
    }

    public void setBoardSize(int i) {
        config.setBoardSize(i);
        repaint();
    }

    public void setSoundEnabled(boolean b) {
        config.setSoundEnabled(b);
    }

    protected void setAnimationsEnabled(boolean b) {
        config.setAnimationsEnabled(b);
    }

    public void setChatFontSize(int i) {
        config.setChatFontSize(i);
    }

    /** A plain board in the theme's colours, with coordinates when they are on, and the game state. */
    @Override
    protected void paintComponent(Graphics g) {
        super.paintComponent(g);
        int size = config.getBoardSize();
        int left = (getWidth() - SQUARES * size) / 2;
        BoardTheme theme = config.getBoardTheme();
        for (int row = 0; row < SQUARES; row++) {
            for (int col = 0; col < SQUARES; col++) {
                g.setColor((row + col) % 2 == 0 ? theme.light : theme.dark);
                g.fillRect(left + col * size, MARGIN + row * size, size, size);
            }
        }
        g.setColor(getForeground());
        if (config.isShowCoordinates()) {
            for (int i = 0; i < SQUARES; i++) {
                g.drawString(String.valueOf((char) ('A' + i)), left + i * size + size / 2 - 4,
                        MARGIN + SQUARES * size + 15);
                g.drawString(String.valueOf(SQUARES - i), left - 20, MARGIN + i * size + size / 2 + 5);
            }
        }
        g.drawString(shuttingDown ? "Closing..." : state.text, left, MARGIN - 10);
    }
}
