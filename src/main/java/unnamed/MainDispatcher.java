package unnamed;

/** The dispatcher of the main thread; variant is its immediate form, by default itself. */
public class MainDispatcher extends BaseDispatcher {
    public MainDispatcher variant = this;
}
