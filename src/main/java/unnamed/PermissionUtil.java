package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public abstract class PermissionUtil {
    public static final String TAG = Diagnostics.createTag(PermissionUtil.class, "max-u ");
    /**
     * Callbacks keyed by request code; entries are added before a system request and never removed
     * here.
     */
    public static final HashMap pendingCallbacks;

    public static boolean hasCameraPermission(Context context) {
        return PermissionCompat.checkSelfPermission(context, "android.permission.CAMERA") == 0;
    }

    public static void onRequestResult(Activity activity, int i, String[] permissions, int[] grantResults) {
        boolean z = true;
        // May be null if no callback was stored for this code; results are still logged.
        PermissionCallback callback = (PermissionCallback) pendingCallbacks.get(i);
        int i2 = 0;
        while (i2 < permissions.length) {
            boolean b;
            // 0 is PERMISSION_GRANTED.
            if (grantResults[i2] == 0) {
                b = true;
            } else {
                b = false;
            }
            Log.i(TAG, "request permissions result : " + permissions[i2] + " -> " + b + " " + callback);
            if (callback != null) {
                callback.onResult(permissions[i2], b);
            }
            if (!b) {
                z = false;
            }
            i2++;
        }
        // One refusal among the results is enough to show the toast.
        if (!z) {
            Toast.makeText(activity, Strings.get("permissions.refused.toast"), 1).show();
        }
    }

    /**
     * Changes permissionList in place. Granted permissions, and audio on devices without a
     * microphone, are reported at once and removed.
     */
    public static void requestPermissions(Activity activity, PermissionCallback callback, int i, ArrayList permissionList) {
        Iterator it = permissionList.iterator();
        while (it.hasNext()) {
            String str = (String) it.next();
            if ("android.permission.RECORD_AUDIO".equals(str)) {
                int sdkLevel = SdkConstants.level;
                boolean hasSystemFeature = activity.getPackageManager().hasSystemFeature("android.hardware.microphone");
                if (!hasSystemFeature) {
                    Analytics.instance.onMicrophoneMissing();
                }
                // Without a microphone, audio is reported as refused and never requested.
                if (!hasSystemFeature) {
                    callback.onResult(str, false);
                    it.remove();
                    continue;
                }
            }
            int checkSelfPermission = PermissionCompat.checkSelfPermission(activity, str);
            if (checkSelfPermission == 0) {
                callback.onResult(str, true);
                it.remove();
            }
        }
        // Nothing is asked when every entry was settled above.
        if (!permissionList.isEmpty()) {
            int i2 = 0;
            Iterator it2 = permissionList.iterator();
            while (it2.hasNext()) {
                String str2 = (String) it2.next();
                int localVersionCode = Build.VERSION.SDK_INT;
                boolean z;
                // POST_NOTIFICATIONS below API 33 never counts as needing a rationale.
                if (localVersionCode >= 33 || !TextUtils.equals("android.permission.POST_NOTIFICATIONS", str2)) {
                    if (localVersionCode >= 32) {
                        z = RationaleCompat.shouldShowRationaleApi32(activity, str2);
                    } else if (localVersionCode == 31) {
                        z = RationaleCompat.shouldShowRationaleApi31(activity, str2);
                    } else if (localVersionCode >= 23) {
                        z = RationaleCompat.shouldShowRationaleApi23(activity, str2);
                    } else {
                        z = false;
                    }
                } else {
                    z = false;
                }
                if (z) {
                    i2 = 1;
                }
            }
            // If any remaining permission needs a rationale, a dialog is shown first. Otherwise
            // the callback is stored and the system request made.
            if (i2 != 0) {
                ((DialogBuilder) new PermissionRequest(activity, permissionList, i, callback, permissionList, activity).dialog).show();
            } else {
                pendingCallbacks.put(i, callback);
                Log.i(TAG, "request permissions : " + permissionList);
                PermissionRequester.request(activity, (String[]) permissionList.toArray(new String[permissionList.size()]), i);
            }
        }
    }

    static {
        pendingCallbacks = new HashMap();
    }
}
