// Stand-in for the Google Mobile Ads SDK's MediationBannerAdCallback: what a mediated banner tells
// the SDK. Shows no ad.
package com.google.android.gms.ads.mediation;

public interface MediationBannerAdCallback {
    void onAdOpened();

    void onAdLeftApplication();
}
