package com.dorlavia.wine.free;

/** Automatically generated file. DO NOT MODIFY */
public final class BuildConfig {
	public final static boolean DEBUG = false;
	public final static boolean DEBUG_DORLAVIA = false;
	public final static String APPLICATION_ID = "com.dorlavia.wine.free";
	public final static String BUILD_TYPE = "release";
	public final static String FLAVOR = "freeGoogle";
	public final static int VERSION_CODE = 7;
	public final static String VERSION_NAME = "wine-7.0";
	// Fields from product flavor: free
	public final static String FLAVOR_package = "free";
	// Fields from product flavor: google
	public final static String FLAVOR_market = "google";
}
