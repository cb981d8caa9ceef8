/*
 * Holds one pending request until its rationale is accepted. The constructor only builds the
 * dialog and never shows it, so whoever holds dialog must show it; nothing is stored or asked
 * until OK is pressed.
 */
package unnamed;

import android.app.Activity;
import android.content.DialogInterface;

import java.util.ArrayList;

/**
 * The rationale shown before a permission request: its OK stores the callback under the request
 * code and asks the system.
 */
public final class PermissionRequest implements DialogInterface.OnClickListener {
    public final Activity activity;
    public final ArrayList permissions;
    public final int requestCode;
    public final PermissionCallback callback;
    public final DialogBuilder dialog;

    public PermissionRequest(Activity activity, ArrayList permissions, int requestCode, PermissionCallback callback,
            ArrayList rationale, Activity host) {
        this.activity = activity;
        this.permissions = permissions;
        this.requestCode = requestCode;
        this.callback = callback;
        // Built on host, which can differ from activity, the one the system request is made from.
        dialog = new DialogBuilder(host, Strings.get("permissions.rationale.title"));
        dialog.setMessage(Strings.get("permissions.rationale.msg"));
        dialog.setButton(DialogInterface.BUTTON_POSITIVE, Strings.get("ok"), this);
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        // Stored before asking, so the callback is in place when the answer comes back.
        PermissionUtil.pendingCallbacks.put(requestCode, callback);
        // permissions is a raw list, so each element must be a String; otherwise the copy into a
        // String array throws ArrayStoreException.
        PermissionRequester.request(activity, (String[]) permissions.toArray(new String[0]), requestCode);
    }
}
