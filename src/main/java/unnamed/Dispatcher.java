package unnamed;

/** Carries out the changes queued so far. */
public interface Dispatcher {
    void commitPending();
}
