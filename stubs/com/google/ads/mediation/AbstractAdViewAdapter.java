// Stand-in for the Google Mobile Ads SDK's AbstractAdViewAdapter: the mediation adapter that ad
// events name as their source. Shows no ad.
package com.google.ads.mediation;

public abstract class AbstractAdViewAdapter {
}
