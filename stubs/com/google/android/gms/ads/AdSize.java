// Stand-in for the Google Mobile Ads SDK's AdSize: a named banner size. Shows no ad.
package com.google.android.gms.ads;

public final class AdSize {
    private final String name;

    public AdSize(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
