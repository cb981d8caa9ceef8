package unnamed;

import android.content.Context;
import android.util.Log;

/** Log tags ("prefix" + class name) and the check-box factory of the settings screen. */
public final class Diagnostics {
    public static String createTag(Class cls, String prefix) {
        return prefix + cls.getSimpleName();
    }

    public static void register(Class cls) {
        register(cls, "");
    }

    public static void register(Class cls, String prefix) {
        Log.d(createTag(cls, prefix), "registered");
    }

    public static void logException(String tag, Throwable error) {
        Log.w(tag, error);
    }

    /** A check box stored under key, with its default and its title from Strings. */
    public static StyledCheckBoxPreference createCheckBox(Context context, String key, boolean defaultValue) {
        StyledCheckBoxPreference checkBox = new StyledCheckBoxPreference(context);
        checkBox.setKey(key);
        checkBox.setDefaultValue(defaultValue);
        checkBox.setTitle(Strings.get(key, "android-util"));
        return checkBox;
    }
}
