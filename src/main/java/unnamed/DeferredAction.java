package unnamed;

/**
 * An action of the given kind on a target, kept for later.
 */
public final class DeferredAction {
    public final Object target;
    public final int kind;

    public DeferredAction(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }
}
