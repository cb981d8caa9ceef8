package unnamed;

/**
 * The glass: its outline points (world units), the area below the fill line, and the left and
 * right edges of its mouth and the inset of its right part, measured from the sprite's left edge.
 */
public final class GlassElement extends Element {
    public float[] vertices;
    public BoundingBox innerBounds;
    public float firstMark;
    public float secondMark;
    public float thirdMark;

    public GlassElement(SkinSprite content) {
        super(content);
    }
}
