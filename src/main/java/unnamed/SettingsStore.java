package unnamed;

/** Settings whose pending edits save writes out. */
public interface SettingsStore extends Dispatcher {
    default void save() {
        commitPending();
    }
}
