/*
 * Checks the two ad callback paths the ads SDK drives: a house banner built from the first entry
 * of the app's own app list, and an interstitial forwarder. Test callbacks append to a shared list
 * so both which calls arrive and their order can be asserted.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.google.ads.mediation.AbstractAdViewAdapter;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.mediation.MediationBannerAdCallback;
import com.google.android.gms.ads.mediation.MediationInterstitialListener;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The house banner and the interstitial, as the ads SDK drives them. */
@RunWith(RobolectricTestRunner.class)
public class AdCallbacksTest {
    private final List<String> calls = new ArrayList<>();

    @Test
    public void bannerClickOpensTheStoreLogsAndTellsTheMediation() {
        Context context = RuntimeEnvironment.getApplication();
        // The banner advertises the first app from the app list and reports to the given mediation
        // callback.
        MediationAppBannerView banner = new MediationAppBannerView(context, MoreAppsHelper.loadApps(context).get(0),
                new AdSize("BANNER"), new MediationBannerAdCallback() {
                    public void onAdOpened() { calls.add("opened"); }
                    public void onAdLeftApplication() { calls.add("left"); }
                });
        banner.performClick();
        Intent store = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Clicking opens the store page through a market URI that carries a banner referrer, logs
        // a banner click event, then tells the mediation the ad opened and left the app, in that
        // order.
        assertEquals(Uri.parse("market://details?id=com.dorlavia.wine&referrer=utm_source%3Dbanner"), store.getData());
        assertTrue(Analytics.instance.events.contains("infosapps_banner_click/BANNER"));
        assertEquals(List.of("opened", "left"), calls);
    }

    @Test
    public void interstitialShownAndDismissedReachTheMediationListener() {
        // An empty anonymous adapter serves only as an identity, so the listener can check it
        // receives this exact adapter as the source.
        AbstractAdViewAdapter adapter = new AbstractAdViewAdapter() {};
        InterstitialCallbackForwarder forwarder = new InterstitialCallbackForwarder(adapter, new MediationInterstitialListener() {
            public void onAdOpened(AbstractAdViewAdapter source) { calls.add("opened " + (source == adapter)); }
            public void onAdClosed(AbstractAdViewAdapter source) { calls.add("closed " + (source == adapter)); }
        });
        forwarder.onAdShowedFullScreenContent();
        forwarder.onAdDismissedFullScreenContent();
        // Showing and dismissing the full-screen content reach the listener as opened then closed,
        // each with the forwarder's adapter.
        assertEquals(List.of("opened true", "closed true"), calls);
    }
}
