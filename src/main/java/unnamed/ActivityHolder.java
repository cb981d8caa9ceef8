package unnamed;

import android.content.SharedPreferences;
import android.widget.Toast;

import com.dorlavia.wine.free.MainActivity;

/**
 * The main screen's messages. update(message, 1) shows the message as a toast when "toast.visible"
 * is on and the colour slider is not in use (active); update(message, 0) hides it. pending marks a
 * message on its way to the UI thread, which the slider opening drops. The toast itself is only
 * touched on the UI thread.
 */
public final class ActivityHolder implements Runnable {

	public final MainActivity activity;
	public final SharedPreferences preferences;
	public final SceneController engine;
	public boolean pending;
	public boolean active;
	public boolean restorePending;
	public Object current;
	public Object savedState;
	public int mode;
	public Toast toast;

	public ActivityHolder(MainActivity activity, SharedPreferences preferences, SceneController engine) {
		this.activity = activity;
		this.preferences = preferences;
		this.engine = engine;
	}

	public void update(Object message, int mode) {
		current = message;
		this.mode = mode;
		activity.runOnUiThread(this);
	}

	/** Applies a saved message again. */
	public void restore(Object state, int mode) {
		update(state, mode);
	}

	@Override
	public void run() {
		if (toast != null) toast.cancel();
		toast = null;
		if (mode == 1 && current != null && !active && preferences.getBoolean("toast.visible", true)) {
			toast = Toast.makeText(activity, current.toString(), Toast.LENGTH_SHORT);
			toast.show();
		}
	}
}
