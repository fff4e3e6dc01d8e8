package core;

/** Where the client stands with the game server. */
public enum GameState {
    NOT_CONNECTED("Not connected"),
    CONNECTING("Connecting..."),
    CONNECTED("Connected");

    final String text;

    GameState(String text) {
        this.text = text;
    }
}
