package unnamed;

import android.os.Build;

/**
 * What the device can take.
 */
public final class DeviceCheck {
    /**
     * Whether the main screen adds its scene overlay above the GL view: from Android 5 (API 21) on.
     */
    public static boolean isSupported() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

    /**
     * Whether a 64-bit ABI runs, so a particle system's whole count is copied each frame rather
     * than capped to the buffers' capacity.
     */
    public static boolean isLargeBufferSupported() {
        return Build.SUPPORTED_64_BIT_ABIS.length > 0;
    }
}
