package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;

public final class PermissionHelper {
    /**
     * The app's own permission that guards a receiver registered as not exported; the app must
     * hold it (declared in its manifest), or this throws.
     */
    public static String obtainAndCheckReceiverPermission(Context context) {
        String permission = context.getPackageName() + ".DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION";
        if (PermissionCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
            throw new RuntimeException("Permission " + permission + " is required to register a receiver that is not exported");
        }
        return permission;
    }
}
