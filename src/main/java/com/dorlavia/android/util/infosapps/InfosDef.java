package com.dorlavia.android.util.infosapps;

/** Keys of the values the more-apps ("infosapps") service serves. */
public final class InfosDef {
    /** Launches before the rating prompt shows; negative = never. */
    public static final String INTERSTITIAL_RATING_COUNT = "interstitial.rating.count";
}
