package unnamed;

import com.dorlavia.liquidfun.engine.entity.Action;
import com.dorlavia.wine.free.MainActivity;
import com.dorlavia.wine.free.R;

/**
 * Hands the scene's messages (MSG_FULL: the glass is full; MSG_NO_FILL: a press poured nothing into
 * it) to the main screen's message holder, which shows them on the UI thread.
 */
public final class ActivityListener implements SceneActionListener, Runnable {

	public final MainActivity activity;

	public ActivityListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAction(SceneController scene, Action action, float value) {
		// The engine outlives the screen: a closed screen shows nothing.
		if ((action != Action.MSG_FULL && action != Action.MSG_NO_FILL) || activity.isDestroyed()) return;
		ActivityHolder holder = activity.stateController;
		holder.current = activity.getString(action == Action.MSG_FULL ? R.string.msg_full : R.string.msg_no_fill);
		holder.pending = true;
		activity.runOnUiThread(this);
	}

	@Override
	public void run() {
		ActivityHolder holder = activity.stateController;
		if (holder.pending) {
			holder.pending = false;
			holder.update(holder.current, 1);
		}
	}
}
