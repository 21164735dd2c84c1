/*
 * Parses trimmed text as a long, so " 42 " gives 42. Null text yields 0.
 */
package unnamed;

public class NumberUtils {

    /** 0 for empty or bad text. */
    public static long parseLong(String text) {
        try {
            return Long.parseLong(text.trim());
        } catch (NumberFormatException | NullPointerException e) {
            return 0L;
        }
    }
}
