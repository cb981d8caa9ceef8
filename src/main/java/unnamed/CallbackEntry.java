package unnamed;

/** One open menu of a cascade. */
public final class CallbackEntry {
    public final ChangeSource source;

    public CallbackEntry(ChangeSource source) {
        this.source = source;
    }
}
