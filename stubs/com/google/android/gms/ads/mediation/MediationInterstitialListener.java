// Stand-in for the Google Mobile Ads SDK's MediationInterstitialListener: what a mediated
// interstitial tells the SDK. Shows no ad.
package com.google.android.gms.ads.mediation;

import com.google.ads.mediation.AbstractAdViewAdapter;

public interface MediationInterstitialListener {
    void onAdOpened(AbstractAdViewAdapter adapter);

    void onAdClosed(AbstractAdViewAdapter adapter);
}
