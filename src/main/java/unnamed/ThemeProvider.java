// Stand-in for the ads and consent service (an outside service that is not rebuilt here): no
// consent form is shown, the consent flow ends at once, and presenters show no ad.
package unnamed;

import android.app.Activity;

import com.dorlavia.android.util.loading.ConsentCallback;

public final class ThemeProvider {

	private static ThemeProvider instance;

	public static synchronized ThemeProvider getInstance() {
		if (instance == null) instance = new ThemeProvider();
		return instance;
	}

	/** Nothing to set up without the service. */
	public void initialize(Activity activity) {}

	/** Nothing to load without the service. */
	public void prepare(Activity activity) {}

	/** No form to show: the flow ends at once. */
	public void requestConsent(Activity activity, ConsentCallback callback, boolean force) {
		callback.onConsentTerminated();
	}

	public Presenter createPresenter(boolean consented, Activity activity) {
		return new Presenter();
	}
}
