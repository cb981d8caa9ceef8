package unnamed;

/**
 * A pair of values: a point's x (start) and y (end).
 */
public final class Range {
    public float start;
    public float end;
}
