package unnamed;

import android.app.Activity;

/** Whether to explain a permission before asking, by API level (the platform decides on each). */
public final class RationaleCompat {
    public static boolean shouldShowRationaleApi23(Activity activity, String permission) {
        return activity.shouldShowRequestPermissionRationale(permission);
    }

    public static boolean shouldShowRationaleApi31(Activity activity, String permission) {
        return shouldShowRationaleApi23(activity, permission);
    }

    public static boolean shouldShowRationaleApi32(Activity activity, String permission) {
        return shouldShowRationaleApi23(activity, permission);
    }
}
