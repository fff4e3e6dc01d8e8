package core;

/** The side a player takes; saved by ordinal. */
public enum PlayerColor {
    RED,
    BLUE;

    public static PlayerColor[] all() {
        return values();
    }
}
