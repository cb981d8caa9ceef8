package unnamed;

/**
 * The indices of a VertexBatch from firstIndex on, drawn with sprite bound.
 */
public final class BatchFragment {
    public BatchSprite sprite;
    public int firstIndex;
}
