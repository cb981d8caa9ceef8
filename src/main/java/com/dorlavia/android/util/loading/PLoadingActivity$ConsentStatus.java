package com.dorlavia.android.util.loading;

/** Where the splash screen's consent flow stands. */
public enum PLoadingActivity$ConsentStatus {
	REQUESTED, SHOWN, TERMINATED
}
