/*
 * Splash activity that grows an icon, requests consent and then opens MainActivity, directly or
 * through the help video. initLoading builds the overlay, schedules a DelayedTask and starts the
 * consent request. ConsentCallback writes consentStatus and reads finishPending and finished, the
 * state shared between the two classes. finishLoading leaves only once consent no longer blocks
 * it; otherwise it sets finishPending so the callback can finish later.
 */
package com.dorlavia.android.util.loading;

import android.content.Intent;
import android.os.Handler;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;

import com.dorlavia.wine.Application;
import com.dorlavia.wine.free.Launcher;
import com.dorlavia.wine.free.MainActivity;

import java.util.Objects;

import unnamed.BaseActivity;
import unnamed.DelayedTask;
import unnamed.OverlayView;
import unnamed.ThemeProvider;

public abstract class PLoadingActivity extends BaseActivity {

    public final Handler	handler	                    = new Handler();
    public long		delayMillis	                = 0L;

    public OverlayView splashView;

    public ConsentStatus consentStatus;
    public boolean finishPending;
    public boolean finished = false;
    public boolean keepAlive = false;

    @Override
    public final boolean isSplashPersistent() {
	return true;
    }

    @Override
    public final void onShown() {
	super.onShown();
	if (!finished) {
	    // Grows the icon from nothing to 130% about its center over 500 ms, and setFillAfter keeps
	    // it at that size afterwards.
	    final Animation animation = new ScaleAnimation(0.0f, 1.3f, 0.0f, 1.3f, Animation.RELATIVE_TO_SELF, 0.5f,
		    Animation.RELATIVE_TO_SELF, 0.5f);
	    animation.setFillAfter(true);
	    animation.setInterpolator(new AccelerateInterpolator());
	    animation.setDuration(500);
	    final ImageView imageView = (ImageView) splashView.iconView;
	    imageView.startAnimation(animation);
	}
    }

    @Override
    public final void initLoading() {
        // Theme setup runs only for package names ending in .free.
        if (getPackageName().endsWith(".free")) {
            ThemeProvider.getInstance().initialize(this);
            ThemeProvider.getInstance().prepare(this);
        }
        splashView = new OverlayView(this);
	setContentView(splashView);
	delayMillis = 2000L;
	finished = false;
	// delayMillis was just set to 2000, so the condition picks 2000 ms here; any other delayMillis
	// would give 500 ms.
	handler.postDelayed(new DelayedTask(this, 20), delayMillis != 2000L ? 500L : 2000L);
	// The status is set before requestConsent, so a callback that fires during the request
	// overwrites REQUESTED instead of being overwritten by it.
	consentStatus = ConsentStatus.REQUESTED;
	ThemeProvider.getInstance().requestConsent(this, new ConsentCallback(this), false);
    }

    public final void finishLoading(boolean delayAfterConsent) {
        // Leaving waits until the consent flow is over
        if ((!delayAfterConsent || consentStatus == ConsentStatus.SHOWN)
                && consentStatus != ConsentStatus.TERMINATED) {
            Objects.toString(consentStatus);
            // onConsentTerminated sees this flag and calls finishLoading(false) again, which then
            // proceeds because the status is TERMINATED by then.
            finishPending = true;
            return;
        }
        finished = true;
        // A missing key counts as true, so the help video plays until the flag has been stored as
        // false, which the next line does.
        if (preferences.contains("show.help.on.startup") ? preferences.getBoolean("show.help.on.startup", true) : true) {
            preferences.edit().putBoolean("show.help.on.startup", false).apply();
            Application.startHelpVideo((Launcher) this, MainActivity.class);
        } else {
            // Both branches cast this to Launcher, so only a Launcher subclass can reach them
            // without a ClassCastException.
            Launcher launcher = (Launcher) this;
            launcher.startActivity(new Intent(launcher, MainActivity.class));
        }
        finish();
    }

    // Back is ignored while loading
    @Override public final void onBackPressed() {}

    @Override
    public final void pause() {
	super.pause();
	// Once finished is set, onShown skips its animation and ConsentCallback skips ad setup;
	// keepAlive keeps the activity open through the pause.
	finished = true;
	if (!isFinishing() && !keepAlive) {
	    finish();
	}
    }

    /** Where the splash screen's consent flow stands. */
    public enum ConsentStatus {
        REQUESTED, SHOWN, TERMINATED
    }
}
