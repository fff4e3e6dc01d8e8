/*
 * Three colour pairs for the board squares; paintComponent uses light where row plus column is
 * even and dark elsewhere.
 */
package core;

import java.awt.Color;

/** The colours of the board squares; saved by name. */
public enum BoardTheme {
    GREEN(new Color(0x9c, 0xc0, 0x6c), new Color(0x6a, 0x8f, 0x45)),
    SAND(new Color(0xe8, 0xd5, 0xa8), new Color(0xc4, 0xa2, 0x6a)),
    GREY(new Color(0xc8, 0xc8, 0xc8), new Color(0x90, 0x90, 0x90));

    public final Color light;
    public final Color dark;

    BoardTheme(Color light, Color dark) {
        this.light = light;
        this.dark = dark;
    }

    public static BoardTheme[] all() {
        return values();
    }

    /**
     * The trimmed name must match a constant exactly, so "green" throws IllegalArgumentException.
     */
    public static BoardTheme forName(String name) {
        return valueOf(name.trim());
    }
}
