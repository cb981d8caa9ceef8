/*
 * Records each event as a "category/action" string, both in the shared events list and in logcat.
 * register logs a "screen" event named after the activity's simple class name, and
 * onMicrophoneMissing logs a "permissions" event.
 */
package unnamed;

import android.app.Activity;
import android.util.Log;

import java.util.ArrayList;

/** The app's event log: kept on the device (events, logcat), sent nowhere. */
public final class Analytics {
    public static final Analytics instance = new Analytics();
    public final ArrayList<String> events = new ArrayList<>();

    public void register(Activity activity) {
        logEvent("screen", activity.getClass().getSimpleName());
    }

    /**
     * Synchronized so that calls from different threads add to the list one at a time.
     */
    public synchronized void logEvent(String category, String action) {
        events.add(category + "/" + action);
        Log.i("Analytics", category + "/" + action);
    }

    public void onMicrophoneMissing() {
        logEvent("permissions", "microphone.missing");
    }
}
