package unnamed;

/**
 * An axis-aligned box in world units with y up, so top lies above bottom.
 */
public final class BoundingBox {
    public float left;
    public float top;
    public float right;
    public float bottom;
    /**
     * Scratch array that callers fill with left, top, right, bottom.
     */
    public float[] asArray;

    public BoundingBox() {
    }

    public BoundingBox(float left, float top, float right, float bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    public final float width() {
        return right - left;
    }

    public final float height() {
        return top - bottom;
    }

    public final float centerX() {
        return (left + right) / 2.0f;
    }

    public final float centerY() {
        return (top + bottom) / 2.0f;
    }

    public final boolean contains(float x, float y) {
        return x >= left && x <= right && y >= bottom && y <= top;
    }
}
