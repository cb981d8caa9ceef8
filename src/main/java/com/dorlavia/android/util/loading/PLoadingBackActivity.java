/*
 * Shows a loading overlay when the user backs out of the app and plays an icon exit animation. On
 * .free packages it first tries to present an APP_BACK ad. Only when that fails, or on other
 * packages, is the animation queued in pendingAnimation, which onShown consumes.
 */
package com.dorlavia.android.util.loading;

import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;

import com.dorlavia.android.util.gps.AdPlacement;

import unnamed.BaseActivity;
import unnamed.ExitAnimationListener;
import unnamed.OverlayView;
import unnamed.Presenter;
import unnamed.VariantHolder;

public class PLoadingBackActivity extends BaseActivity {

    public OverlayView loadingView;

    public static final int DEFAULT_DELAY = 0;

    public boolean pendingAnimation;

    @Override
    public final void onShown() {
	super.onShown();
	if (pendingAnimation) {
	    // Cleared before starting, so later onShown calls do not replay the animation.
	    pendingAnimation = false;
	    startScaleAnimation();
	}
    }

    @Override
    public final void initLoading() {
	loadingView = new OverlayView(this);
	// Kept hidden until startScaleAnimation makes it visible, so the icon is not drawn while an ad
	// is presented.
	loadingView.setVisibility(View.GONE);
	setContentView(loadingView);
	if (getPackageName().endsWith(".free")) {
	    initAds(false);
	    Presenter presenter = this.presenter;
	    if (presenter != null) {
		// The exit animation only runs when no ad could be shown
		if (!presenter.present(this, AdPlacement.APP_BACK, new VariantHolder(this,21))) {
		    pendingAnimation = true;
		}
	    }
	} else {
	    pendingAnimation = true;
	}
    }

    @Override
    public final boolean isSplashPersistent() {
	return true;
    }

    public final void startScaleAnimation() {
	// Shrinks the icon away; the listener handles the end of the animation
	Animation animation = new ScaleAnimation(1.3f, 0, 1.3f, 0, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
	animation.setFillAfter(true);
	// The animation waits 500 ms and then scales from 130% to zero over another 500 ms, so the
	// exit takes about one second.
	animation.setStartOffset(500);
	animation.setInterpolator(new AccelerateInterpolator());
	animation.setDuration(500);
	animation.setAnimationListener(new ExitAnimationListener(this));
	loadingView.setVisibility(View.VISIBLE);
	((ImageView) loadingView.iconView).startAnimation(animation);
    }

}
