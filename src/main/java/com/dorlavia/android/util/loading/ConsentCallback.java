/*
 * Relays consent-flow events to a PLoadingActivity by recording each stage in consentStatus. On
 * termination it either completes a finish that was deferred while consent ran or, if loading is
 * still under way, starts ads and preloads the presenter.
 */
package com.dorlavia.android.util.loading;

import unnamed.Presenter;

public final class ConsentCallback {

    public final PLoadingActivity activity;

    public ConsentCallback(PLoadingActivity activity) { this.activity = activity; }

    public final boolean onConsentShown() {
        activity.consentStatus = PLoadingActivity.ConsentStatus.SHOWN;
        return !activity.finished;
    }

    public final void onConsentTerminated() {
        activity.consentStatus = PLoadingActivity.ConsentStatus.TERMINATED;
        if (activity.finishPending) activity.finishLoading(false);
        else if (!activity.finished) {
            activity.initAds(true);
            Presenter presenter = activity.presenter;
            if (presenter != null) presenter.preload();
        }
    }

}
