package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.widget.ImageView;

import com.dorlavia.android.util.loading.PLoadingBackActivity;

/**
 * Base of the app's screens. onCreate sets the default preferences, then builds the screen through
 * initLoading() for splash-type screens (isSplashPersistent) or init() for the others; onResume and
 * onPause run resume() and pause(), and onShown() runs once the window is first shown.
 */
public class BaseActivity extends Activity {

	public SharedPreferences preferences;
	public Presenter presenter;
	public CameraPreview cameraPreview;
	public boolean cameraInitialized;
	public ImageView appsButton;
	/** Set once the screen's views are all attached. */
	public boolean ready;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		preferences = PreferenceManager.getDefaultSharedPreferences(this);
		if (isSplashPersistent()) {
			initLoading();
		} else {
			init();
		}
		// A view that is not attached yet runs what it is given after its first layout, that is
		// once the window is shown.
		getWindow().getDecorView().post(this::onShown);
	}

	public void init() {}

	public void initLoading() {}

	public boolean isSplashPersistent() {
		return false;
	}

	@Override
	protected void onResume() {
		super.onResume();
		resume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		pause();
	}

	/** The camera preview behind the scene runs only while the screen is resumed. */
	public void resume() {
		if (cameraPreview != null) cameraPreview.start();
	}

	public void pause() {
		if (cameraPreview != null) cameraPreview.stop();
	}

	public void onShown() {}

	public void setReady(boolean ready) {
		this.ready = ready;
	}

	/** Leaves presenter set: the one already made, or a new one from the ads service. */
	public void initAds(boolean consented) {
		if (presenter == null) presenter = ThemeProvider.getInstance().createPresenter(consented, this);
	}

	/** Back on the main screen goes through the exit screen. */
	@Override
	public void onBackPressed() {
		if (!isSplashPersistent()) startActivity(new Intent(this, PLoadingBackActivity.class));
		super.onBackPressed();
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		PermissionUtil.onRequestResult(this, requestCode, permissions, grantResults);
	}
}
