package unnamed;

/**
 * Settings of the GL view while it loads.
 */
public final class ViewSettings {
}
