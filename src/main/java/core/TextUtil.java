package core;

public final class TextUtil {

    private TextUtil() {
    }

    /** True when the text holds more than white space. */
    public static boolean hasText(String s) {
        return s != null && !s.isBlank();
    }
}
