/*
 * Standalone Swing front end that puts the game panel in a main window with a status bar, a
 * connect button and extra menu items. main installs a custom repaint manager and file logging,
 * reads command-line options and calls createGui. createGui builds the shared widgets, loads or
 * creates the settings file in a per-user data folder, constructs the single panel instance and
 * lays it out, adding scroll bars on small screens. The frame, widgets, dialogs, instance and
 * connected flag are shared through static fields. Calls that reach Swing from other threads are
 * queued on the event thread through small task objects, and each overridden setter of a stored
 * option rewrites the whole settings file.
 */
package com.belmerex.olg.ws.client.standalone;

import com.belmerex.util.LocaleListener;
import com.belmerex.util.Messages;
import com.belmerex.util.StringUtil;
import com.belmerex.util.SystemPaths;
import com.belmerex.util.jni.JNILib;
import com.belmerex.util.jni.Registry;
import com.belmerex.util.jni.Security;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Image;
import java.awt.Toolkit;
import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.Random;
import java.util.logging.FileHandler;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.logging.SimpleFormatter;

import javax.swing.JFrame;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.RepaintManager;
import javax.swing.SwingUtilities;

import core.AccountDialog;
import core.ClientMenuBar;
import core.ClientPanel;
import core.ClientRepaintManager;
import core.ConnectionFailedDialog;
import core.FileUtil;
import core.FrameOption;
import core.GameState;
import core.ImageButton;
import core.ImageLibrary;
import core.LobbyDialog;
import core.ServerDialog;
import core.SetupException;
import core.SocketAdapter;

/**
 * This is the standalone frontend for WebStratego.
 */
public class WebStratego extends ClientPanel implements LocaleListener {

    private static final long serialVersionUID = 1;
    /**
     * Created first in createGui. The constructor copies it into frame, so it must exist before
     * the panel is built.
     */
    protected static JFrame mainFrame;
    protected static ClientMenuBar menuBar;
    protected static JMenuItem accountMenuItem;
    /**
     * The one panel built by createGui. Static code such as buildMenu, applyLocale and disconnect
     * reaches the client through it.
     */
    protected static WebStratego instance;
    /**
     * Mirrors the panel's connection state for the static UI code. It stays false until a connect
     * succeeds, so the first setConnected call in createGui shows the not-connected state.
     */
    protected static boolean connected;
    protected static boolean autoConnect = true;
    protected static JTextField statusField;
    protected static JTextField messageField;
    protected static JPanel bottomPanel;
    protected static JPanel connectPanel;
    protected static ImageButton connectButton;
    protected static JTextField connectionField;
    /**
     * Set from a -d command-line argument, with surrounding quotes removed.
     */
    protected static String dataDir = ".";
    /**
     * Used both in the per-user settings path and in the legacy working-directory path that
     * migrateConfig checks.
     */
    protected static String configFileName = "param.cfg";
    protected static ServerDialog serverDialog;
    protected static AccountDialog accountDialog;
    protected final Random random;
    /**
     * Label shown in place of a ping of 0.
     */
    private static final String NO_PING_LABEL = "<1";
    static final String PING_PREFIX = "PING: ";
    static final String PING_UNIT = "ms";

    /**
     * Creates the standalone client.
     * 
     * @param config the loaded configuration
     */
    public WebStratego(ClientConfig config) {
        this.config = config;
        frame = mainFrame;
        random = new Random();
        toolkit = Toolkit.getDefaultToolkit();
        // On a setup or missing-resource failure, the partly built client is shut down before the
        // exception is rethrown. createGui then catches it and never builds the window.
        try {
            initialize();
        } catch (SetupException e) {
            shutdown();
            throw e;
        } catch (MissingResourceException e) {
            shutdown();
            throw e;
        }
        // On Windows with the native library available, this reads a purchase URL from a fixed
        // registry key and keeps the part from the affiliate parameter onward. For example, a
        // value ending "?affiliate=42" gives affiliateUrl "item=ITEM_ID&affiliate=42". A match at
        // index 0 counts as absent and sets affiliateUrl to null.
        trace("Preparing to search for affiliate reg key...");
        if (com.belmerex.util.OsInfo.isWindows()) {
            String key = "SOFTWARE\\Digital River\\SoftwarePassport\\Northwind Studios\\Northwind WebStratego\\0";
            String val2Name = "BuyURL";
            String affStr = "affiliate=";
            String aidStr = "item=ITEM_ID&";

            // Throwable is caught so that a missing native library or a registry error is only
            // traced. It never stops the constructor before the client thread starts.
            try {
                if (JNILib.isAvailable()) {
                    security = Security.getInstance();
                    int handle = Registry.openKey(Registry.ROOT_KEY, key);
                    trace("key: " + handle);
                    String val = Registry.getValue(handle, val2Name);
                    trace("val: " + val);
                    Registry.closeKey(handle);
                    JNILib.isAvailable();

                    if (null != val) {
                        int index;
                        index = val.indexOf(affStr);
                        if (index > 0) {
                            affiliateUrl = aidStr + val.substring(index);
                        } else {
                            affiliateUrl = null;
                        }
                    }
                }
            } catch (Throwable t) {
                t.printStackTrace();
                trace(t.getMessage());
            }
        }
        // Start the client
        thread.start();

        // createGui compares this size with the screen: a screen shorter than 670 or narrower than
        // 750 gets scroll bars.
        preferredSize = new Dimension(750, 670);
    }

    @Override
    public void graphicsLoaded() {
        trace("sa: GRAPHICS LOADED");
        // Work that needs the loaded graphics is queued on the event thread through
        // FrameInitializer rather than run on the calling thread.
        super.graphicsLoaded();
        // Do the work that requires gui to be loaded
        SwingUtilities.invokeLater(new FrameInitializer(this));
    }

    /**
     * Connect to server
     */
    @Override
    public boolean connect(int port, String player) {
        // On success, the lobby dialog is built with the panel colours and, when auto-login is on,
        // is prefilled with the stored user name and password. A false connection result or an
        // IOException shows the connection-failed dialog instead. The return value is the static
        // connected flag.
        try {
            super.connect(port, player);

            connected = isConnected();
            if (connected) {
                setStatus(getConnectionMessage());
                dialog = new LobbyDialog(owner, getConfig(), ClientPanel.getBackgroundColor(), ClientPanel.getForegroundColor(),
                        ImageLibrary.getInstance().getLobbyImage());
                dialog.setResizable(false);
                if (getConfig().isAutoLogin()) {
                    dialog.setCredentials(getConfig().getUserName(), getConfig().getPassword());
                }
                dialog.setVisible(true);
            } else {
                setStatus("Connection failed.");
                new ConnectionFailedDialog(dialogParent);
            }
        } catch (IOException e) {
            new ConnectionFailedDialog(dialogParent);
            connected = false;
        }
        return connected;
    }

    /**
     * notify sa
     */
    @Override
    public void setConnected(boolean c) {
        // The static flag is set before the widgets are refreshed, because updateConnectionStatus
        // reads it.
        connected = c;
        super.setConnected(c);
        // Widgets are touched only on the event thread: directly when already there, otherwise
        // through a queued ConnectionStatusTask.
        if (SwingUtilities.isEventDispatchThread()) {
            updateConnectionStatus();
        } else {
            SwingUtilities.invokeLater(new ConnectionStatusTask(this));
        }
    }

    /**
     * Needs connectionField and connectButton from createGui. The connect button is disabled while
     * connected, and the field shows green text when connected and red text when not.
     */
    final void updateConnectionStatus() {
        connectionField.setForeground(connected
                ? Color.green.darker()
                : Color.red);
        connectionField
                .setText(connected ? Messages.getString("CONNECTED") : Messages
                        .getString("NOTCONNECTED"));
        connectButton.setEnabled(!connected);
    }

    /**
     * set status text
     */
    public void setStatus(String msg) {
        // Can be called from the client thread; off the event thread the update is queued as a
        // StatusTextTask.
        if (SwingUtilities.isEventDispatchThread()) {
            statusField.setText(msg);
        } else {
            SwingUtilities.invokeLater(new StatusTextTask(this, msg));
        }
    }

    /**
     * set message text
     */
    public void setMessage(String msg) {
        if (SwingUtilities.isEventDispatchThread()) {
            messageField.setText(msg);
        } else {
            SwingUtilities.invokeLater(new InfoTextTask(this, msg));
        }
    }

    /**
     * Loads an image by its name relative to a "file:" URL.
     * 
     * @param location
     * @param name
     */
    public Image loadImage(URL location, String name) {
        // Drops the first five characters, the "file:" scheme, and treats the rest as a file name.
        // Location "file:/games/img/" with name "red.png" gives "/games/img/red.png", so location
        // must be a file URL whose path ends with a separator.
        return toolkit.getImage(location.toString()
                .substring(5)
                + name);
    }

    public Image loadImage(URL location) {
        trace("getting image: " + location);
        return toolkit.getImage(location);
    }

    @Override
    public void setPing(long ping) {
        super.setPing(ping);
        // A ping of 0 is shown as NO_PING_LABEL. The display update is always queued, even when
        // already on the event thread.
        String pingStr = ping == 0 ? NO_PING_LABEL : Long.toString(ping);
        SwingUtilities
                .invokeLater(new PingDisplayTask(this, ping, pingStr));
    }

    @Override
    public void setDirty(boolean d) {
        super.setDirty(d);
        // Marking the panel dirty also repaints it, on the event thread.
        if (SwingUtilities.isEventDispatchThread()) {
            repaint();
        } else {
            SwingUtilities.invokeLater(new RepaintTask(this));
        }
    }

    /** setup the menu */
    public static void buildMenu() {
        // Needs instance and mainFrame to exist, so createGui calls it only after building the
        // panel. It hides the client's log and server menus and adds its own server and account
        // items. The account item is kept static so applyLocale can relabel it.
        menuBar = instance.getClient().getMenuBar();
        mainFrame.setJMenuBar(menuBar);
        menuBar.setMenuVisible(FrameOption.LOG_OPTION, false);
        menuBar.setMenuVisible(FrameOption.SERVER_OPTION, false);
        JMenuItem serverMenuItem =
                menuBar.addMenuItem(FrameOption.S_OPTION,
                        new JMenuItem(Messages.getString("SERVER")));
        serverMenuItem.addActionListener(new ServerActionListener());

        accountMenuItem =
                menuBar.addMenuItem(FrameOption.S_OPTION,
                        new JMenuItem(Messages.getString("USERACCOUNT")));
        accountMenuItem.addActionListener(new AccountActionListener());

    }

    @Override
    public void setBackground(Color color) {
        super.setBackground(color);
        mainFrame.setBackground(color);
        // The bottom and connect panels are created late in createGui, after the instance. Earlier
        // calls find them null and colour only the panel and the frame.
        if (bottomPanel != null) {
        	bottomPanel.setBackground(color);
        }
        if (connectPanel != null) {
        	connectPanel.setBackground(color);
        }
    }

    protected static String getConfigPath() {
        // Uses the first non-empty choice among the application data folder, the user home and the
        // working directory, and falls back to ".". Two nested folders are then created below it,
        // one level at a time because mkdir makes only the last directory, and the settings file
        // name is appended.
        String appDataDir = SystemPaths.getAppDataDir();
        String userHome = SystemPaths.getUserHome();
        String userDir = SystemPaths.getUserDir();
        String configPath = null;

        if (!StringUtil.isEmpty(appDataDir)) {
            configPath = appDataDir;
        } else if (!StringUtil.isEmpty(userHome)) {
            configPath = userHome;
        } else if (!StringUtil.isEmpty(userDir)) {
            configPath = userDir;
        } else {
            configPath = ".";
        }

        String belmerexDataDirPath =
                configPath
                        + SystemPaths.FILE_SEPARATOR
                        + "Northwind";
        
        File dataDir = new File(belmerexDataDirPath);
        if (!dataDir.exists()) {
            dataDir.mkdir();
        }
        
        String gameDataPath =
                belmerexDataDirPath
                        + SystemPaths.FILE_SEPARATOR
                        + "WebStratego";

        File gameDataDir = new File(gameDataPath);
        if (!gameDataDir.exists()) {
            gameDataDir.mkdir();
        }          
        

        return gameDataPath
                        + SystemPaths.FILE_SEPARATOR
                        + configFileName;
    }

    protected static void migrateConfig(String configPath) {
        String oldConfigPath =
                "." + SystemPaths.FILE_SEPARATOR + configFileName;

        File old = new File(oldConfigPath);
        File newconf = new File(configPath);

        // Copies the legacy file from the working directory only when the per-user file is
        // missing, so an existing per-user file is never overwritten.
        if (!newconf.exists() && old.exists() && old.canRead()) {
            FileUtil.copy(old, newconf);
        }
    }

    protected static ClientConfig loadConfig() {
        ClientConfig cc = null;
        try {
            String configPath = getConfigPath();

            migrateConfig(configPath);

            // create config from disk
            cc = new ClientConfig(configPath);

            // The path constructor has already loaded the file; its stored port and host now
            // become the panel's connection defaults.
            ClientPanel.port = cc.getPort();
            ClientPanel.host = cc.getHost();
        } catch (IOException e) {
            // An IOException, for example from a missing or non-gzip file, leads to a fresh config
            // with the current default port and host and blank credentials, saved at once. The
            // save-failure message needs statusField, which createGui creates before calling this.
            cc = new ClientConfig();
            // file doesn't exist, create it with default values
            cc.setPath(getConfigPath());

            cc.setPort(port);
            cc.setHost(host);
            cc.setUserName("");
            cc.setPassword("");
            try {
                cc.save();
            } catch (IOException e1) {
                statusField.setText("ERROR: Can't save config file.");
            }

        }
        return cc;
    }

    private static void createGui() {
        // Order matters here: the frame and text fields come first because the panel constructor
        // reads mainFrame and loadConfig may write to statusField.
        mainFrame = new JFrame();
        statusField = new JTextField();
        statusField.setFont(new Font("Arial", Font.PLAIN, 11));
        messageField = new JTextField();
        messageField.setFont(new Font("Arial", Font.PLAIN, 11));
        connectionField = new JTextField(13);

        // default server settings
        ClientPanel.port = 2223;
        // These defaults are set before the server dialog, which is built with them, and before
        // loadConfig, so a newly created settings file records them.
        ClientPanel.host = "play.example";

        // Instantiate some gui elements
        serverDialog =
                new ServerDialog(mainFrame, true, ClientPanel.port,
                        ClientPanel.host);

        accountDialog =
                new AccountDialog(mainFrame, true, false, true);

        serverDialog.setResizable(false);
        accountDialog.setResizable(false);

        ClientConfig cc = loadConfig();

        // The server dialog was built with the defaults; of the loaded settings, only the socket
        // choice is passed to it.
        serverDialog.setUseSocket(cc.isUseSocket());

        // If building the panel fails, the error is printed and the window is never laid out or
        // shown.
        try {
            instance =
                    new WebStratego(cc);
        } catch (SetupException e) {
            e.printStackTrace();
            return;
        } catch (MissingResourceException e) {
            e.printStackTrace();
            return;
        }

        // create application title
        String title =
                instance.getProductName()
                        + " "
                        + instance.getVersion()
                        + " "
                        + "0729202601";

        mainFrame.setTitle(title);
        System.out.println(title);

        String connectText = Messages.getString("CONNECT");
        // The connect button must exist before the setConnected call below, which sets whether it
        // is enabled.
        connectButton =
                new ImageButton(ImageLibrary.getInstance().getButtonImage(), connectText);
        connectButton.addActionListener(new ConnectActionListener());
        buildMenu();
        // disconnected
        instance.setConnected(connected);

        bottomPanel = new JPanel();
        connectPanel = new JPanel();
        connectPanel.setLayout(new FlowLayout(FlowLayout.CENTER, 5, 0));
        connectPanel.add(connectButton);
        connectPanel.add(connectionField);
        bottomPanel.setLayout(new BorderLayout(10, 10));
        bottomPanel.add("West", statusField);
        bottomPanel.add("Center", messageField);
        bottomPanel.add("East", connectPanel);
        
        Dimension screen = Toolkit.getDefaultToolkit().getScreenSize();
        mainFrame.setLayout(new BorderLayout(5, 10));
        // When the screen fits the preferred size, the panel and status bar go straight into the
        // frame. Otherwise both go into one panel inside a scroll pane; a 1024 by 600 screen, for
        // example, is shorter than 670 and gets scroll bars.
        if (screen.height >= instance.getPreferredSize().height
                && screen.width >= instance.getPreferredSize().width) {
            // no scrollbars, full size
            mainFrame.add("Center", instance);
            mainFrame.add("South", bottomPanel);
        } else {
            // use scrollbars to hold board

            JScrollPane scroll = new BoardScrollPane();
            JPanel boardPanel = new JPanel(new BorderLayout());
            boardPanel.add("Center", instance);
            boardPanel.add("South", bottomPanel);

            scroll.setViewportView(boardPanel);
            
            mainFrame.add("Center", scroll);
        }

        // make text fields read only
        statusField.setEditable(false);
        messageField.setEditable(false);
        connectionField.setEditable(false);

        mainFrame.setBackground(ClientPanel.getBackgroundColor());
        mainFrame.addWindowListener(new MainWindowListener());

        ClientMenuBar.setLog(instance.getClient().getLog());
        instance.setBoardSize(instance.getConfig().getBoardSize());
        instance.getClient().setOnline(false);
        // Registered as a locale listener so that applyLocale relabels the window's own controls.
        Messages.addLocaleListener(instance);

        // Centering is queued so it runs on the event thread after the layout work above.
        SwingUtilities.invokeLater(new FrameCentering(screen));
    }

    /**
     * @param argv Command-line args; {@code -d<dir>} sets the data directory
     */
    public static void main(String[] argv) {
        // The custom repaint manager is installed before any Swing component is created.
        ClientRepaintManager repaintMngr = new ClientRepaintManager();
        repaintMngr.setDebugEnabled(false);
        RepaintManager.setCurrentManager(repaintMngr);

        try {
            // Appends to olgclient.log in the user's home directory (%h in the FileHandler
            // pattern) at every level. If the handler can't be opened, the error is printed and
            // startup continues.
            FileHandler fh =
                    new FileHandler("%h/olgclient.log", true);
            fh.setLevel(Level.FINEST);
            fh.setFormatter(new SimpleFormatter());

            logger = Logger.getLogger("olgClientLogger");
            logger.addHandler(fh);
            logger.setLevel(Level.FINEST);
        } catch (Exception e) {
            e.printStackTrace();
        }

        for (int i = 0; i < argv.length; i++) {
            // Only -d is recognised; other dash options and arguments without a dash are ignored.
            // For -d"/data/ws", the surrounding quotes are stripped, giving /data/ws.
            if (argv[i].charAt(0) == '-') {
                switch (argv[i].charAt(1)) {
                    case 'd':
                        // Data directory
                        dataDir = argv[i].substring(2);
                        if ('"' == dataDir.charAt(0)) {
                            dataDir =
                                    dataDir
                                            .substring(
                                                    1,
                                                    dataDir.length() - 1);
                        }
                        break;
                    default:
                        // unimplemented command line parameter
                }
            }
        }

        // Create the GUI
        createGui();
    }

    static Logger logger;

    @Override
    public void setAnimationSpeed(int i) {
        // Rewrites the whole settings file once the superclass has applied the change. The other
        // overriding setters below follow the same pattern.
        super.setAnimationSpeed(i);

        saveConfig();
    }

    /**
     * The cast relies on the constructor having stored a ClientConfig. A failed save only shows a
     * status message.
     */
    final void saveConfig() {
        try {
            ((ClientConfig) config).save();
        } catch (IOException e) {
            setStatus("Error saving config file.");
        }
    }

    @Override
    protected SocketAdapter createSocketAdapter(int port, String host) {
        // With the socket option on, a SocketClient is made for the given host, or for a fixed
        // host when none is given. Otherwise the superclass adapter is built with the port and the
        // original host, even when that host is null.
        SocketAdapter socketAdapter = null;
        String socketHost = host;
        if (socketHost == null) {
          socketHost = "lobby.example";
        }
        if (getConfig().isUseSocket()) {
            socketAdapter =
                    new SocketClient(this,
                            socketHost,
                            this,
                            Logger.getLogger("olgClientLogger"));
        } else {
            socketAdapter =
                    super.createSocketAdapter(port, host);
        }
        return socketAdapter;

    }

    @Override
    protected void setSoundVolume(int i) {
        super.setSoundVolume(i);

        saveConfig();
    }

    @Override
    public void setFlag(int i, boolean set) {
        super.setFlag(i, set);

        saveConfig();
    }

    @Override
    public void setSelectedRoom(int i) {
        super.setSelectedRoom(i);

        saveConfig();
    }

    @Override
    public void setBoardSize(int i) {
        super.setBoardSize(i);

        saveConfig();
    }

    @Override
    public void setSoundEnabled(boolean b) {
        super.setSoundEnabled(b);
        saveConfig();
    }

    @Override
    protected void setAnimationsEnabled(boolean b) {
        super.setAnimationsEnabled(b);
        saveConfig();
    }

    @Override
    public void setChatFontSize(int i) {
        super.setChatFontSize(i);

        saveConfig();
    }

    /**
     * Needs the widgets from createGui. The status text is reset to the initial message only while
     * disconnected, so a connection message is not replaced.
     */
    public void applyLocale(Locale l) {
        connectButton.setText(Messages.getString("CONNECT"));
        connectButton.repaint();
        accountMenuItem.setText(Messages.getString("USERACCOUNT"));

        if (!connected) {
            instance.setStatus(Messages.getString("INITIAL_SA_STATUS"));
        }
        updateConnectionStatus();
    }

    @Override
    public void setGameState(GameState g) {
        super.setGameState(g);
    }

    /**
     * Disconnects, hides and disposes the frame, pauses half a second and then saves settings; an
     * interrupt only cuts the pause short. It also runs when construction fails, and mainFrame
     * exists then because createGui creates it first.
     */
    private void shutdown() {
        disconnect();
        mainFrame.setVisible(false);
        mainFrame.dispose();
        try {
            trace("Delay..");
            Thread.sleep(500);
        } catch (InterruptedException e) {
            // Do nothing.
        }
        saveConfig();
    }

    /**
     * Settings are saved by shutdown before the process exits with status 0.
     */
    public void exit() {
        shutdown();
        System.exit(0);
    }

    private void disconnect() {
        // Does nothing unless connected and the instance exists. The client is deactivated and
        // stopped before it is closed. close has its own try, so a failure there is printed and
        // the lobby dialog is still disposed. Setting shuttingDown and marking the panel dirty
        // trigger a repaint.
        if (connected && instance != null) {
            if (instance.getClient() != null) {
                instance.getClient().setActive(false);
                instance.getClient().stop();
            }
            try {
                instance.getClient().close();
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (instance.dialog != null) {
                instance.dialog.dispose();
            }
            instance.shuttingDown = true;
            instance.setDirty(true);
        }
    }
}
