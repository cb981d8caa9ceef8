package unnamed;

import android.content.Context;

/**
 * App-wide constants.
 */
public final class Constants {
    /** The system service the vibration helper vibrates with. */
    public static final String VIBRATION_MODE = Context.VIBRATOR_SERVICE;
}
