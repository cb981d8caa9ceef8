package unnamed;

import android.Manifest;
import android.preference.Preference;

import com.dorlavia.wine.free.Preferences;

import java.util.ArrayList;

/**
 * The camera-permission gate of the transparent background: turning it on without the camera
 * permission asks for it and leaves the box off; a grant then checks it.
 */
public final class PreferenceChangeListener implements Preference.OnPreferenceChangeListener, PermissionCallback {
    public static final int REQUEST_CAMERA = 1;
    public final Preferences activity;
    public final StyledCheckBoxPreference checkBox;

    public PreferenceChangeListener(Preferences activity, StyledCheckBoxPreference checkBox) {
        this.activity = activity;
        this.checkBox = checkBox;
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        if (!Boolean.TRUE.equals(newValue) || PermissionUtil.hasCameraPermission(activity)) {
            return true;
        }
        ArrayList<String> permissions = new ArrayList<>();
        permissions.add(Manifest.permission.CAMERA);
        PermissionUtil.requestPermissions(activity, this, REQUEST_CAMERA, permissions);
        return false;
    }

    @Override
    public void onResult(String permission, boolean granted) {
        if (granted) {
            checkBox.setChecked(true);
        }
    }
}
