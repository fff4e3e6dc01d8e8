package core;

/** The look of the pieces; saved by name. */
public enum PieceSet {
    CLASSIC,
    MODERN;

    public static PieceSet[] all() {
        return values();
    }

    public static PieceSet forName(String name) {
        return valueOf(name.trim());
    }
}
