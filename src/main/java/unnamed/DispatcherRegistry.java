package unnamed;

/** The dispatcher that work without one of its own goes to. */
public final class DispatcherRegistry {
    public static final BaseDispatcher defaultDispatcher = new BaseDispatcher();
}
