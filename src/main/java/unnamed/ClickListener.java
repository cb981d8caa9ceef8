package unnamed;

import com.dorlavia.wine.Application;
import com.dorlavia.wine.free.MainActivity;

/**
 * Mode 1 runs on the UI thread each time the colour slider opens or closes: once it is closed the
 * message holder is no longer held by it (active), so messages show again.
 */
public final class ClickListener implements Runnable {

	public final MainActivity activity;
	public final int mode;

	public ClickListener(MainActivity activity, int mode) {
		this.activity = activity;
		this.mode = mode;
	}

	@Override
	public void run() {
		if (!((Application) activity.getApplicationContext()).gameEngine.sliderControl.pressed) {
			activity.stateController.active = false;
		}
	}
}
