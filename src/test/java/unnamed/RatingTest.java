/*
 * Robolectric tests of the rating prompt: launch counting in the RatingService preferences, the
 * opt-out flag, the server-supplied maximum and what each dialog button does. Tests seed
 * RATING_LAUNCH_COUNT and RATING_OPT_OUT directly and launch through startApp. They then read the
 * resulting dialog, preferences, started intents and logged analytics events. MoreAppsTest also
 * uses startApp to reach the main screen.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Looper;
import android.preference.PreferenceManager;

import com.dorlavia.android.util.infosapps.InfosDef;
import com.dorlavia.wine.free.Launcher;
import com.dorlavia.wine.free.MainActivity;

import infosapps.InfosAppsServer;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** The rating prompt, asked from the main screen of each launch (the server's maximum is 3). */
@RunWith(RobolectricTestRunner.class)
public class RatingTest {
    /**
     * The same preferences file the rating code reads, so tests can seed and inspect its keys.
     */
    private final SharedPreferences rating = RuntimeEnvironment.getApplication().getSharedPreferences("RatingService", 0);

    @Before
    public void clearEvents() {
        // Analytics.instance is static, so events logged by earlier tests are cleared, keeping the
        // contains checks tied to this test.
        Analytics.instance.events.clear();
    }

    /** Starts the app from its launcher icon, help video seen: the splash, then the main screen. */
    static MainActivity startApp() {
        // commit writes synchronously, so the value is stored before the launcher reads it.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putBoolean("show.help.on.startup", false).commit();
        Launcher launcher = Robolectric.buildActivity(Launcher.class).setup().get();
        // Advancing the main looper by 2 seconds lets the splash start the main screen. The intent
        // it started is then replayed into MainActivity.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Intent next = shadowOf(launcher).getNextStartedActivity();
        return Robolectric.buildActivity(MainActivity.class, next).setup().get();
    }

    /** Two launches have been counted: this one reaches the maximum and is asked. */
    private AlertDialog askedLaunch() {
        // A count of 2 makes the coming launch the third, which reaches the maximum of 3.
        rating.edit().putInt("RATING_LAUNCH_COUNT", 2).commit();
        startApp();
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    @Test
    public void theThirdLaunchIsAskedForARating() {
        // Each launch increments RATING_LAUNCH_COUNT. The first two stay below 3, so no dialog
        // appears until the third.
        startApp();
        startApp();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals(2, rating.getInt("RATING_LAUNCH_COUNT", 0));
        startApp();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Rate this app", shadowOf(dialog).getTitle().toString());
        assertEquals("Rate", dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
        assertEquals("No, thanks", dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());
        assertEquals(3, rating.getInt("RATING_LAUNCH_COUNT", 0));
        assertTrue(Analytics.instance.events.contains("rating/show"));
    }

    @Test
    public void optOutAndANegativeMaximumNeverAsk() {
        // Opt-out wins even with a count of 9, far past the maximum.
        rating.edit().putInt("RATING_LAUNCH_COUNT", 9).putBoolean("RATING_OPT_OUT", true).commit();
        assertFalse(RatingService.shouldShowRateDialog(RuntimeEnvironment.getApplication()));
        rating.edit().putBoolean("RATING_OPT_OUT", false).commit();
        // put returns the previous maximum, and the finally block restores it so the changed
        // server value cannot leak into other tests.
        String max = InfosAppsServer.values.put(InfosDef.INTERSTITIAL_RATING_COUNT, "-1");
        try {
            assertFalse(RatingService.shouldShowRateDialog(RuntimeEnvironment.getApplication()));
        } finally {
            InfosAppsServer.values.put(InfosDef.INTERSTITIAL_RATING_COUNT, max);
        }
        // With opt-out cleared and the maximum restored, a count of 9 is enough to ask again.
        assertTrue(RatingService.shouldShowRateDialog(RuntimeEnvironment.getApplication()));
    }

    @Test
    public void rateOpensTheStorePageAndOptsOut() {
        // The store intent is read from the application. Starting an activity from outside an
        // activity needs FLAG_ACTIVITY_NEW_TASK, and Rate also opts out so the prompt is never
        // shown again.
        askedLaunch().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Runs anything the click posted before the checks below.
        shadowOf(Looper.getMainLooper()).idle();
        Intent store = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals(Uri.parse("market://details?id=com.dorlavia.wine.free"), store.getData());
        assertTrue((store.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        assertTrue(rating.getBoolean("RATING_OPT_OUT", false));
        assertTrue(Analytics.instance.events.contains("rating/rate"));
        assertFalse(RatingService.shouldShowRateDialog(RuntimeEnvironment.getApplication()));
    }

    @Test
    public void noOptsOut() {
        AlertDialog dialog = askedLaunch();
        // No closes the dialog and opts out, but starts nothing.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertTrue(rating.getBoolean("RATING_OPT_OUT", false));
        assertTrue(Analytics.instance.events.contains("rating/no"));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void cancelAsksAgainLater() {
        // Cancelling counts as later: no opt-out is stored, and with the count still at the
        // maximum the next check asks again.
        askedLaunch().cancel();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(rating.getBoolean("RATING_OPT_OUT", false));
        assertTrue(Analytics.instance.events.contains("rating/later"));
        assertTrue(RatingService.shouldShowRateDialog(RuntimeEnvironment.getApplication()));
    }

    @Test
    public void openIntentButtonStartsItsIntent() {
        // Built without the launcher, since only the listener's positive click is under test.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.dorlavia.wine"));
        // A null dialog is accepted for the positive button.
        new RatingDialogListener(activity, intent).onClick(null, AlertDialog.BUTTON_POSITIVE);
        assertEquals(intent, shadowOf(activity).getNextStartedActivity());
    }
}
