/*
 * Decides on and shows a rating prompt. shouldShowRateDialog reads an opt-out flag and a stored
 * launch count from the "RatingService" preferences. It compares that count plus one with a
 * configured maximum, logging its reasoning when logging is enabled. showRateDialog builds and
 * shows the dialog, with accept and decline buttons and a cancel listener, only when that check
 * passes.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.SharedPreferences;
import android.widget.TextView;

import com.dorlavia.android.util.infosapps.InfosDef;

public final class RatingService {
    public static final int flag = 0;

    static {
        Diagnostics.register(RatingService.class);
    }

    public final Activity activity;
    public final SettingsStore settings;

    public RatingService(Activity activity, SettingsStore settings) {
        this.activity = activity;
        this.settings = settings;
    }

    /**
     * Returns false on opt-out. Otherwise it returns true only when the maximum is non-negative
     * and reached: stored count 4 with maximum 5 gives launchCount 5 >= 5, so true. A maximum of
     * -1 gives false whatever the count.
     */
    public static boolean shouldShowRateDialog(ContextWrapper wrapper) {
        String message;
        SharedPreferences preferences = wrapper.getApplicationContext().getSharedPreferences("RatingService", 0);
        if (preferences.getBoolean("RATING_OPT_OUT", false)) {
            if (AndroidSdkVersion.isLoggable()) {
                ColorUtil.log("rating", "shouldShowRateDialog : optOut : true");
            }
            return false;
        }
        int launchCountMax = MoreAppsHelper.getInt(InfosDef.INTERSTITIAL_RATING_COUNT, -1);
        // The current launch is counted as the stored value plus one; this method only reads the
        // preference.
        int launchCount = preferences.getInt("RATING_LAUNCH_COUNT", 0) + 1;
        if (launchCountMax < 0) {
            message = StringFormatter.format(launchCountMax, "shouldShowRateDialog : launchCoutMax : ");
        } else {
            message = "shouldShowRateDialog : launchCount >= launchCoutMax : " + (launchCount >= launchCountMax) + " : " + launchCount + " " + launchCountMax;
        }
        if (AndroidSdkVersion.isLoggable()) {
            ColorUtil.log("rating", message);
        }
        // A negative maximum disables the rating prompt
        return launchCountMax >= 0 && launchCount >= launchCountMax;
    }

    public final void showRateDialog(Activity hostActivity) {
        // The host activity doubles as the ContextWrapper whose application context supplies the
        // preferences.
        if (shouldShowRateDialog(hostActivity)) {
            Analytics.instance.logEvent("rating", "show");
            String title = Strings.get("rating.title", "android-util");
            DialogBuilder dialog = new DialogBuilder((Context) hostActivity, title);
            dialog.setMessage(Strings.get("rating.msg", "android-util"));
            // Button ids -1 and -2 match DialogInterface's positive and negative button constants.
            dialog.setButton(-1, Strings.get("rating.ok", "android-util"), new RatingDialogListener(this, hostActivity));
            dialog.setButton(-2, Strings.get("rating.no", "android-util"), new PreferenceDialogListener(this, 3));
            dialog.setOnCancelListener(new RatingCancelListener(this, 2));
            // The message view is looked up only after show() and centered horizontally, since
            // gravity 1 is Gravity.CENTER_HORIZONTAL.
            dialog.show();
            ((TextView) dialog.findViewById(android.R.id.message)).setGravity(1);
        }
    }
}
