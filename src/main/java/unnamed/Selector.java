package unnamed;

/** Told when the pointer leaves (cancel) or enters (schedule) an item of a menu. */
public interface Selector {
    void cancelCallbacks(ChangeSource changeSource, MenuEntry item);

    void scheduleCallback(ChangeSource changeSource, MenuEntry item);
}
