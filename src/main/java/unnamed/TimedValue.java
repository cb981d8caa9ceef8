/*
 * Holds a mutable long timestamp paired with a float value.
 */
package unnamed;

public final class TimedValue {
    public long timestamp;
    public float value;
}
