package core;

/** The menus of the {@link ClientMenuBar}. */
public enum FrameOption {
    /** The game options, enabled once the graphics are loaded. */
    INITIAL("Options"),
    LOG_OPTION("Log"),
    SERVER_OPTION("Server"),
    S_OPTION("Settings");

    final String title;

    FrameOption(String title) {
        this.title = title;
    }
}
