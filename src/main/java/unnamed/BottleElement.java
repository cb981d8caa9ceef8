package unnamed;

/**
 * The bottle: its outline points around its own centre, its centre at rest and when pouring, the
 * spout (where particles are made) relative to its centre, and its angles at rest and pouring.
 */
public final class BottleElement extends Element {
    public float[] vertices;
    public Range restPose;
    public Range pourPose;
    public Range spout;
    public float restAngle;
    public float pourAngle;

    public BottleElement(SkinSprite content) {
        super(content);
    }
}
