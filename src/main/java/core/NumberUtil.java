package core;

public final class NumberUtil {

    private NumberUtil() {
    }

    /** True when the text is a whole number that fits an int. */
    public static boolean isInteger(String s) {
        try {
            Integer.parseInt(s);
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }
}
