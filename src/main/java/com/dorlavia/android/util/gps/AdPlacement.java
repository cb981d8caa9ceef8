// Placement key of the ads stand-in (see unnamed.Presenter): no ad is shown for any placement.
package com.dorlavia.android.util.gps;

public enum AdPlacement {
	APP_BACK
}
