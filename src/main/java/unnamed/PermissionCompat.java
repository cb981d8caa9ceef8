package unnamed;

import android.content.Context;
import android.os.Process;

public final class PermissionCompat {
    /** 0 (PERMISSION_GRANTED) when this process holds the permission. */
    public static int checkSelfPermission(Context context, String permission) {
        return context.checkPermission(permission, Process.myPid(), Process.myUid());
    }
}
