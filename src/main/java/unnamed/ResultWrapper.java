package unnamed;

/** Holds the callback that a result goes to. */
public final class ResultWrapper {
    public final ResultCallback callback;

    public ResultWrapper(ResultCallback callback) {
        this.callback = callback;
    }
}
