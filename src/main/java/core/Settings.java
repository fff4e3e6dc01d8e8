/*
 * Holds the player's options as plain fields behind getters and setters that store values
 * unchecked. The constructor calls reset, so a new object and a reset one start from the same
 * defaults. Some settings have two names: remember-login writes the auto-login field and the
 * server option writes useSocket, so either name changes one value.
 */
package core;

import com.belmerex.olg.ws.GameOptions;

/**
 * The player's settings; {@link #reset()} gives the defaults.
 */
public class Settings {

    private boolean autoLogin;
    private String userName;
    private String password;
    private String host;
    private int port;
    private int boardSize;
    private PieceSet pieceSet;
    private int soundVolume;
    private boolean soundEnabled;
    private int animationSpeed;
    private int selectedRoom;
    private boolean showCoordinates;
    private BoardTheme boardTheme;
    private boolean chatEnabled;
    private boolean showTimer;
    private boolean animationsEnabled;
    private int chatFontSize;
    private PlayerColor playerColor;
    private GameOptions gameOptions;
    private int timeLimit;
    private int chatHistorySize;
    private boolean confirmMoves;
    private boolean showLastMove;
    private boolean useSocket;
    private boolean connecting;

    public Settings() {
        // Every default is set in reset alone; a field left out there keeps Java's zero, false or
        // null.
        reset();
    }

    /** Sets every value back to its default. */
    public void reset() {
        autoLogin = false;
        userName = "";
        password = "";
        // Unlike the empty user name and password, the host starts null and the port 0, so readers
        // must handle an unset server.
        host = null;
        port = 0;
        // ClientPanel draws ten squares a side at this size with a margin of 30 above, so 60 gives
        // a 600-pixel board; in an 800-pixel-wide panel it starts at x = (800 - 600) / 2 = 100.
        boardSize = 60;
        pieceSet = PieceSet.CLASSIC;
        // ClientPanel turns the volume into gain as 20 * log10(volume / 100): 100 gives 0 dB, 50
        // about -6 dB, and 0 negative infinity, which it clamps to the control's minimum.
        soundVolume = 100;
        soundEnabled = true;
        animationSpeed = 2;
        // -1 lies below every list index.
        selectedRoom = -1;
        showCoordinates = true;
        boardTheme = BoardTheme.GREEN;
        chatEnabled = true;
        showTimer = true;
        animationsEnabled = true;
        chatFontSize = 12;
        playerColor = PlayerColor.RED;
        // A new GameOptions on each reset, so an object returned by getGameOptions earlier is not
        // changed by the reset.
        gameOptions = new GameOptions((byte) 0, 0, 0);
        timeLimit = 0;
        chatHistorySize = 100;
        confirmMoves = false;
        showLastMove = true;
        useSocket = false;
        connecting = false;
    }

    /**
     * No setter checks its value; for example, setBoardSize stores zero or negative sizes and
     * setSoundVolume stores values above 100 as given.
     */
    public boolean isAutoLogin() { return autoLogin; }
    public void setAutoLogin(boolean autoLogin) { this.autoLogin = autoLogin; }
    /** The same setting as auto-login. */
    public boolean isRememberLogin() { return isAutoLogin(); }
    /**
     * Both names share autoLogin, so a remember-login choice and the auto-login setting can never
     * differ.
     */
    public void setRememberLogin(boolean rememberLogin) { setAutoLogin(rememberLogin); }
    public String getUserName() { return userName; }
    public void setUserName(String userName) { this.userName = userName; }
    public String getPassword() { return password; }
    public void setPassword(String password) { this.password = password; }
    public String getHost() { return host; }
    public void setHost(String host) { this.host = host; }
    public int getPort() { return port; }
    public void setPort(int port) { this.port = port; }
    public int getBoardSize() { return boardSize; }
    public void setBoardSize(int boardSize) { this.boardSize = boardSize; }
    public PieceSet getPieceSet() { return pieceSet; }
    public void setPieceSet(PieceSet pieceSet) { this.pieceSet = pieceSet; }
    public int getSoundVolume() { return soundVolume; }
    public void setSoundVolume(int soundVolume) { this.soundVolume = soundVolume; }
    public boolean isSoundEnabled() { return soundEnabled; }
    public void setSoundEnabled(boolean soundEnabled) { this.soundEnabled = soundEnabled; }
    public int getAnimationSpeed() { return animationSpeed; }
    public void setAnimationSpeed(int animationSpeed) { this.animationSpeed = animationSpeed; }
    public int getSelectedRoom() { return selectedRoom; }
    public void setSelectedRoom(int selectedRoom) { this.selectedRoom = selectedRoom; }
    public boolean isShowCoordinates() { return showCoordinates; }
    public void setShowCoordinates(boolean showCoordinates) { this.showCoordinates = showCoordinates; }
    public BoardTheme getBoardTheme() { return boardTheme; }
    public void setBoardTheme(BoardTheme boardTheme) { this.boardTheme = boardTheme; }
    public boolean isChatEnabled() { return chatEnabled; }
    public void setChatEnabled(boolean chatEnabled) { this.chatEnabled = chatEnabled; }
    public boolean isShowTimer() { return showTimer; }
    public void setShowTimer(boolean showTimer) { this.showTimer = showTimer; }
    public boolean isAnimationsEnabled() { return animationsEnabled; }
    public void setAnimationsEnabled(boolean animationsEnabled) { this.animationsEnabled = animationsEnabled; }
    public int getChatFontSize() { return chatFontSize; }
    public void setChatFontSize(int chatFontSize) { this.chatFontSize = chatFontSize; }
    public PlayerColor getPlayerColor() { return playerColor; }
    public void setPlayerColor(PlayerColor playerColor) { this.playerColor = playerColor; }
    public GameOptions getGameOptions() { return gameOptions; }
    public void setGameOptions(GameOptions gameOptions) { this.gameOptions = gameOptions; }
    public int getTimeLimit() { return timeLimit; }
    public void setTimeLimit(int timeLimit) { this.timeLimit = timeLimit; }
    public int getChatHistorySize() { return chatHistorySize; }
    public void setChatHistorySize(int chatHistorySize) { this.chatHistorySize = chatHistorySize; }
    public boolean isConfirmMoves() { return confirmMoves; }
    public void setConfirmMoves(boolean confirmMoves) { this.confirmMoves = confirmMoves; }
    public boolean isShowLastMove() { return showLastMove; }
    public void setShowLastMove(boolean showLastMove) { this.showLastMove = showLastMove; }
    public boolean isUseSocket() { return useSocket; }
    public void setUseSocket(boolean useSocket) { this.useSocket = useSocket; }
    /** The same setting as useSocket: connect through a WebSocket. */
    public boolean getServerOption() { return isUseSocket(); }
    /**
     * Another name for useSocket; no separate field stores it.
     */
    public void setServerOption(boolean serverOption) { setUseSocket(serverOption); }
    /**
     * No getter exists here; ClientPanel.setConnected clears it whenever the connected state is
     * set.
     */
    public void setConnecting(boolean connecting) { this.connecting = connecting; }
}
