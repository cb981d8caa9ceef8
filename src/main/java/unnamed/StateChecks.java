package unnamed;

public final class StateChecks {
    /** Throws IllegalStateException with message unless ok. */
    public static void checkState(String message, boolean ok) {
        if (!ok) {
            throw new IllegalStateException(message);
        }
    }
}
