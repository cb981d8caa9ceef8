package unnamed;

/** The main thread's dispatcher. */
public final class MainDispatcherHolder {
    public static final MainDispatcher dispatcher = new MainDispatcher();
}
