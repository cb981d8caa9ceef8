// Stand-in for the Google Mobile Ads SDK's FullScreenContentCallback: the events of a full-screen ad.
// No ad SDK runs here and no ad is shown, so nothing calls these.
package com.google.android.gms.ads;

public abstract class FullScreenContentCallback {
    public void onAdDismissedFullScreenContent() {
    }

    public void onAdShowedFullScreenContent() {
    }
}
