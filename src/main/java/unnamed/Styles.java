package unnamed;

/**
 * The style sheet of the installed skin.
 */
public final class Styles {
    public static StyleSheet current;
}
