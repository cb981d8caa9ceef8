package unnamed;

/**
 * Exponential smoothing: each value moves the output by strength of the way to it, so strength 1
 * passes values through.
 */
public final class SmoothFilter {
    public float strength;
    public float value;

    public SmoothFilter(float strength) {
        this.strength = strength;
    }

    public float apply(float input) {
        value += (input - value) * strength;
        return value;
    }
}
