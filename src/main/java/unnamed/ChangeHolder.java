package unnamed;

/** A menu (rootSource) and the listener its changes are passed on to (may be null). */
public final class ChangeHolder {
    public final ChangeSource rootSource;
    public final StateListener callback;

    public ChangeHolder(ChangeSource rootSource, StateListener callback) {
        this.rootSource = rootSource;
        this.callback = callback;
    }
}
