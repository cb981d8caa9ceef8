package unnamed;

/** Defaults of the coroutine scheduler: value is its default number of worker threads. */
public final class SchedulerDefaults {
    public static final int value = Math.max(2, Runtime.getRuntime().availableProcessors());
}
