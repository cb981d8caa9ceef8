/*
 * Handles a click on an app banner. It opens the intent built for the app with the "banner"
 * source, then logs a click event tagged with the banner's ad size name. When a mediation callback
 * is set, it then reports ad-opened and left-application to it.
 */
package unnamed;

import android.view.View;

import com.google.android.gms.ads.mediation.MediationBannerAdCallback;
import com.dorlavia.android.util.moreapps.App;

public final class BannerClickListener implements View.OnClickListener {
    public final AppBannerView banner;
    public final App app;

    public BannerClickListener(AppBannerView banner, App app) {
        this.banner = banner;
        this.app = app;
    }

    @Override
    public final void onClick(View view) {
        View bannerView = banner;
        IntentLauncher.launch(bannerView.getContext(), MoreAppsHelper.buildIntent(bannerView.getContext(), app, "banner"));
        // The banner must be a MediationAppBannerView, or this cast throws after the intent has
        // already been launched.
        MediationAppBannerView mediationView = (MediationAppBannerView) bannerView;
        Analytics.instance.logEvent("infosapps_banner_click", mediationView.adSize.getName());
        MediationBannerAdCallback callback = mediationView.adCallback;
        // With no callback, the click is only launched and logged.
        if (callback != null) {
            callback.onAdOpened();
            callback.onAdLeftApplication();
        }
    }
}
