/*
 * Writes the value and suffix into the caller's builder and returns its whole text; the builder
 * keeps what was added.
 */
package unnamed;

public final class StringAppender {
    public static String appendAndBuild(StringBuilder builder, int value, String suffix) {
        return builder.append(value).append(suffix).toString();
    }
}
