package unnamed;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;

import com.dorlavia.wine.free.R;

/**
 * Settings screen base: onCreate loads the default preferences and calls init(). The list lives in
 * the layout layoutId; permission results are handed to PermissionUtil.
 */
public abstract class BasePreferenceActivity extends PreferenceActivity {
    /** Wine colours the colour slider picks from, light at 0 to dark at 1. */
    public static int[] palette = {0xFFF3E6A8, 0xFFF2A5B0, 0xFFC8283C, 0xFF8E0C24, 0xFF4A0512};
    /** The colour at the default cursor (Y 0.75 on the palette). */
    public static int DEFAULT_WINE_COLOR = 0xFF8E0C24;
    /** Packed cursor: Y 0xC000 (0.75) in the high 16 bits, X 0x8000 (0.5) in the low ones. */
    public static int DEFAULT_COLOR_CURSOR = 0xC0008000;

    public SharedPreferences preferences;
    public Presenter presenter;
    public int layoutId = R.layout.preferences;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        preferences = PreferenceManager.getDefaultSharedPreferences(this);
        init();
    }

    public abstract void init();

    /** Adds to the screen a preference titled from Strings by key, with an icon unless iconRes is 0. */
    public Preference addIconPreference(int iconRes, String key) {
        Preference preference = new Preference(this);
        preference.setKey(key);
        preference.setTitle(Strings.get(key, "android-util"));
        if (iconRes != 0) {
            preference.setIcon(iconRes);
        }
        getPreferenceScreen().addPreference(preference);
        return preference;
    }

    public void prepareContent() {
        setContentView(layoutId);
    }

    /** Binds the current preference screen to the list at once. */
    public void reloadPreferences() {
        getPreferenceScreen().bind(getListView());
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        PermissionUtil.onRequestResult(this, requestCode, permissions, grantResults);
    }
}
