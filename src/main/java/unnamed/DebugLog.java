package unnamed;

import android.util.Log;

public final class DebugLog {
    /**
     * Logs msg under the class's simple name when debug logging is on for that tag.
     */
    public static void log(Class cls, String msg) {
        final String tag = cls.getSimpleName();
        if (isDebugEnabled(tag)) {
            Log.d(tag, msg);
        }
    }

    /**
     * On when the tag's log level is DEBUG or lower (adb shell setprop log.tag.TAG DEBUG).
     */
    public static boolean isDebugEnabled(String tag) {
        return Log.isLoggable(tag, Log.DEBUG);
    }
}
