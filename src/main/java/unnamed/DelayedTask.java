package unnamed;

import com.dorlavia.android.util.loading.PLoadingActivity;

/**
 * Kind 20: the splash screen's timer, which leaves through finishLoading(true). A pause has ended
 * loading for good by then (finished), so nothing is started from it.
 */
public final class DelayedTask implements Runnable {

	public final PLoadingActivity activity;
	public final int kind;

	public DelayedTask(PLoadingActivity activity, int kind) {
		this.activity = activity;
		this.kind = kind;
	}

	@Override
	public void run() {
		if (!activity.finished) activity.finishLoading(true);
	}
}
