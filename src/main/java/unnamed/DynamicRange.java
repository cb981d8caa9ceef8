package unnamed;

/** The dynamic range of camera frames; SDR is the standard 8-bit range. */
public final class DynamicRange {
    public static final DynamicRange SDR = new DynamicRange();
}
