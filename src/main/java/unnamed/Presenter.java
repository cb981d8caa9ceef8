// Stand-in for the ads presenter of the ads service (an outside service that is not rebuilt
// here): it adds no banner or entry and shows no ad.
package unnamed;

import android.app.Activity;
import android.preference.PreferenceScreen;

import com.dorlavia.android.util.gps.AdPlacement;

public class Presenter {

	/** No banner is added to the header. */
	public void attach(HeaderView header) {}

	/** No ad or consent entry is added to the settings. */
	public void attachPreferences(PreferenceScreen screen) {}

	/** No ad to load. */
	public void preload() {}

	/** No ad is shown: returns false and never calls the lifecycle's finishLoading(). */
	public boolean present(Activity activity, AdPlacement placement, Lifecycle lifecycle) {
		return false;
	}
}
