package unnamed;

/** A camera resolution quality level; DEFAULT leaves the choice to the resolution selector. */
public final class Quality {
    public static final Quality DEFAULT = new Quality();
}
