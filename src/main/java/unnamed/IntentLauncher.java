/*
 * Starts an intent from any context, logging instead of throwing when no activity handles it.
 */
package unnamed;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;

public final class IntentLauncher {
    /** Starts intent; nothing happens when no app handles it. */
    public static void launch(Context context, Intent intent) {
        // A context that is not an activity has no task to start into, and startActivity throws
        // without FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Diagnostics.logException("IntentLauncher", e);
        }
    }
}
