/*
 * Holds the device's API level, read once from Build.VERSION.SDK_INT.
 */
package unnamed;

import android.os.Build;

public final class SdkConstants {
    public static int level = Build.VERSION.SDK_INT;
}
