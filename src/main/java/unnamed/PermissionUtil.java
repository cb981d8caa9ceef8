/*
 * Requests runtime permissions in two steps. requestPermissions reports permissions already
 * granted, and RECORD_AUDIO on devices without a microphone as refused, straight to the callback
 * and removes them from the caller's list; the rest go to a rationale dialog or, with the callback
 * stored under the request code in pendingCallbacks, to the system request. onRequestResult later
 * finds that callback by request code, reports each permission and shows a toast when any was
 * refused.
 */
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
    public static final HashMap pendingCallbacks;

    public static boolean hasCameraPermission(Context context) {
        return PermissionCompat.checkSelfPermission(context, "android.permission.CAMERA") == 0;
    }

    public static void onRequestResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        boolean allGranted = true;
        // The int key is boxed to match the Integer used by put; with no stored callback the
        // results are only logged. Entries are not removed here, so a later result for the same
        // code reuses the callback.
        PermissionCallback callback = (PermissionCallback) pendingCallbacks.get(requestCode);
        int i = 0;
        while (i < permissions.length) {
            boolean granted;
            // 0 is PackageManager.PERMISSION_GRANTED.
            if (grantResults[i] == 0) {
                granted = true;
            } else {
                granted = false;
            }
            Log.i(TAG, "request permissions result : " + permissions[i] + " -> " + granted + " " + callback);
            if (callback != null) {
                callback.onResult(permissions[i], granted);
            }
            if (!granted) {
                allGranted = false;
            }
            i++;
        }
        if (!allGranted) {
            // Toast duration 1 is LENGTH_LONG.
            Toast.makeText(activity, Strings.get("permissions.refused.toast"), 1).show();
        }
    }

    public static void requestPermissions(Activity activity, PermissionCallback callback, int requestCode, ArrayList permissionList) {
        Iterator it = permissionList.iterator();
        while (it.hasNext()) {
            String permission = (String) it.next();
            // A missing microphone is reported to analytics, and the permission is refused and
            // dropped without asking.
            if ("android.permission.RECORD_AUDIO".equals(permission)) {
                int sdkLevel = SdkConstants.level;
                boolean hasSystemFeature = activity.getPackageManager().hasSystemFeature("android.hardware.microphone");
                if (!hasSystemFeature) {
                    Analytics.instance.onMicrophoneMissing();
                }
                if (!hasSystemFeature) {
                    callback.onResult(permission, false);
                    it.remove();
                    continue;
                }
            }
            int checkSelfPermission = PermissionCompat.checkSelfPermission(activity, permission);
            if (checkSelfPermission == 0) {
                callback.onResult(permission, true);
                // Iterator.remove keeps the loop valid while the caller's list shrinks.
                it.remove();
            }
        }
        if (!permissionList.isEmpty()) {
            boolean anyNeedsRationale = false;
            Iterator it2 = permissionList.iterator();
            while (it2.hasNext()) {
                String permission = (String) it2.next();
                int localVersionCode = Build.VERSION.SDK_INT;
                boolean needsRationale;
                // Below API 33 POST_NOTIFICATIONS never asks for a rationale; otherwise the
                // API-level helper decides, and below 23 no rationale is shown.
                if (localVersionCode >= 33 || !TextUtils.equals("android.permission.POST_NOTIFICATIONS", permission)) {
                    if (localVersionCode >= 32) {
                        needsRationale = RationaleCompat.shouldShowRationaleApi32(activity, permission);
                    } else if (localVersionCode == 31) {
                        needsRationale = RationaleCompat.shouldShowRationaleApi31(activity, permission);
                    } else if (localVersionCode >= 23) {
                        needsRationale = RationaleCompat.shouldShowRationaleApi23(activity, permission);
                    } else {
                        needsRationale = false;
                    }
                } else {
                    needsRationale = false;
                }
                // The loop visits every permission; one that needs a rationale is enough to send
                // the whole list to the dialog.
                if (needsRationale) {
                    anyNeedsRationale = true;
                }
            }
            if (anyNeedsRationale) {
                ((DialogBuilder) new PermissionRequest(activity, permissionList, requestCode, callback, permissionList, activity).dialog).show();
            } else {
                pendingCallbacks.put(requestCode, callback);
                Log.i(TAG, "request permissions : " + permissionList);
                // The filtered list is copied to an array for the system request.
                PermissionRequester.request(activity, (String[]) permissionList.toArray(new String[permissionList.size()]), requestCode);
            }
        }
    }

    static {
        pendingCallbacks = new HashMap();
    }
}
