package unnamed;

/** A reminder whose settings a dialog button saves. */
public final class ReminderHelper {
    public final SettingsStore settings;

    public ReminderHelper(SettingsStore settings) {
        this.settings = settings;
    }
}
