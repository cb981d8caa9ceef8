package unnamed;

import android.content.Context;

import com.dorlavia.android.util.moreapps.App;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.mediation.MediationBannerAdCallback;

/** The house banner served through ad mediation: its size, and the callback told of clicks. */
public final class MediationAppBannerView extends AppBannerView {
    public final AdSize adSize;
    public final MediationBannerAdCallback adCallback;

    public MediationAppBannerView(Context context, App app, AdSize adSize, MediationBannerAdCallback adCallback) {
        super(context, app);
        this.adSize = adSize;
        this.adCallback = adCallback;
    }
}
