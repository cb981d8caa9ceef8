/*
 * Static helpers that share no state: one writes a debug-level log line under the given tag, the
 * other reads the default display's current rotation.
 */
package unnamed;

import android.content.Context;
import android.util.Log;
import android.view.WindowManager;

public final class ColorUtil {

	public static void log(String tag, String msg) {
		Log.d(tag, msg);
	}

	/** The display's rotation, one of the Surface.ROTATION_* values. */
	public static int getRotation(Context context) {
		return ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getRotation();
	}
}
