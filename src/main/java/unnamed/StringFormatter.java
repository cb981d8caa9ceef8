/*
 * Puts the prefix before the number, e.g. "n=" and 5 give "n=5".
 */
package unnamed;

public final class StringFormatter {
    public static String format(int value, String prefix) {
        return prefix + value;
    }
}
