package unnamed;

import android.app.Activity;

public final class PermissionRequester {
    /** Asks the system; the answer comes to the activity's onRequestPermissionsResult. */
    public static void request(Activity activity, String[] permissions, int requestCode) {
        activity.requestPermissions(permissions, requestCode);
    }
}
