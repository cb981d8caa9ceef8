package com.dorlavia.android.util.moreapps;

/** One app of the more-apps list. */
public final class App {
    public final String packageName;
    public final String name;

    public App(String packageName, String name) {
        this.packageName = packageName;
        this.name = name;
    }
}
