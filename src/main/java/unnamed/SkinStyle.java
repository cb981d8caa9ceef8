package unnamed;

/**
 * The drawing style of a skin.
 */
public enum SkinStyle {
    DEFAULT
}
