package unnamed;

/** Marks a dispatcher that schedules delays itself. */
public interface DispatcherCheck {
}
