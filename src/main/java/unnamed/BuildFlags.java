package unnamed;

import android.os.Build;

/** Build facts of the device the app runs on. */
public final class BuildFlags {
	public static final int level = Build.VERSION.SDK_INT;
}
