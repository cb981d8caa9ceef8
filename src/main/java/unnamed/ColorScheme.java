package unnamed;

/** The colour scheme of the app's screens. */
public final class ColorScheme {
    public static Palette current = new Palette();
}
