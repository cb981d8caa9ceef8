/*
 * Class loading runs a static check of a system property that leads either to the DefaultExecutor
 * instance or to the main dispatcher path; INIT_STATE is always 0.
 */
package unnamed;

public abstract class CoroutineDelayConfig {
    public static final int INIT_STATE;

    // Resolves the delay source from the kotlinx.coroutines.main.delay system property.
    static {
        INIT_STATE = 0;
        int defaults = SchedulerDefaults.value;
        String property = null;
        try {
            property = System.getProperty("kotlinx.coroutines.main.delay");
        } catch (SecurityException e) {
            // property not readable, treated as unset
        }
        // Boolean.parseBoolean is true only for "true" in any letter case, so an unset or other
        // value takes the DefaultExecutor branch.
        if (property != null ? !Boolean.parseBoolean(property) : true) {
            kotlinx.coroutines.DefaultExecutor executor = kotlinx.coroutines.DefaultExecutor.INSTANCE;
        } else {
            BaseDispatcher defaultDispatcher = DispatcherRegistry.defaultDispatcher;
            MainDispatcher dispatcher = MainDispatcherHolder.dispatcher;
            MainDispatcher variant = dispatcher.variant;
            // Even with the property true, the DefaultExecutor is taken when the main dispatcher
            // is not a DispatcherCheck.
            if (!(dispatcher instanceof DispatcherCheck)) {
                kotlinx.coroutines.DefaultExecutor executor = kotlinx.coroutines.DefaultExecutor.INSTANCE;
            }
        }
    }
}
