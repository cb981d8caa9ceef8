/*
 * Robolectric tests of the loading screens. Time is advanced by idling the main looper, so delayed
 * posts run without real waiting. The tests cover the splash's consent wait, its handling of Back
 * and pause, and the exit screen opened by Back on MainActivity.
 */
package com.dorlavia.android.util.loading;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;

import com.dorlavia.wine.free.Launcher;
import com.dorlavia.wine.free.MainActivity;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class LoadingTest {

    @Test
    public void aConsentFormShownHoldsTheSplashUntilItEnds() {
        Launcher splash = Robolectric.buildActivity(Launcher.class).setup().get();
        ConsentCallback consent = new ConsentCallback(splash);
        // The consent service shows its form while the splash is up.
        assertTrue(consent.onConsentShown());
        // Five seconds of looper time pass with the form still open, so any timed step is shown to
        // be held back by the form.
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        assertFalse(splash.isFinishing());
        assertNull(shadowOf(splash).getNextStartedActivity());
        // Ending the consent flow releases the splash at once: it finishes and has started the
        // next activity.
        consent.onConsentTerminated();
        assertTrue(splash.isFinishing());
        assertTrue(shadowOf(splash).getNextStartedActivity() != null);
        assertFalse(consent.onConsentShown());
    }

    @Test
    public void theSplashIgnoresBackAndAPauseEndsItWithoutLeavingToTheNextScreen() {
        ActivityController<Launcher> controller = Robolectric.buildActivity(Launcher.class).setup();
        // Back while the splash is up must not finish it.
        controller.get().onBackPressed();
        assertFalse(controller.get().isFinishing());
        // Pausing finishes the splash, yet after the looper runs no next activity has been
        // started, so leaving mid-splash does not open the following screen.
        controller.pause();
        assertTrue(controller.get().isFinishing());
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        assertNull(shadowOf(controller.get()).getNextStartedActivity());
    }

    @Test
    public void backOnTheMainScreenOpensTheExitScreenWhichEndsAfterItsIconShrinks() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Back is sent as a down and up pair through dispatchKeyEvent, as a real key press
        // arrives.
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(main.isFinishing());
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(PLoadingBackActivity.class.getName(), next.getComponent().getClassName());
        // The exit screen is built from the intent MainActivity started.
        PLoadingBackActivity exit = Robolectric.buildActivity(PLoadingBackActivity.class, next).setup().get();
        assertEquals(View.VISIBLE, exit.loadingView.getVisibility());
        assertFalse(exit.isFinishing());
        // After 1100 ms of looper time the exit screen must have finished itself.
        ShadowLooper.idleMainLooper(1100, TimeUnit.MILLISECONDS);
        assertTrue(exit.isFinishing());
    }
}
