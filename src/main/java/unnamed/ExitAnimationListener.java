/*
 * Animation callbacks bound to one exit activity: only the end callback acts, so start and repeat
 * events are ignored.
 */
package unnamed;

import android.view.animation.Animation;

import com.dorlavia.android.util.loading.PLoadingBackActivity;

/** Ends the exit screen when its icon has shrunk away. */
public final class ExitAnimationListener implements Animation.AnimationListener {

	public final PLoadingBackActivity activity;

	public ExitAnimationListener(PLoadingBackActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAnimationStart(Animation animation) {}

	@Override
	public void onAnimationEnd(Animation animation) {
		// Finishing here keeps the screen up for the whole animation.
		activity.finish();
	}

	@Override
	public void onAnimationRepeat(Animation animation) {}
}
