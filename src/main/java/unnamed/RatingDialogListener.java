/*
 * Dialog click handler whose behaviour is fixed by the constructor used. The Intent constructor
 * only starts that intent. The RatingService constructor logs a "rate" event, opens the app's
 * market page through ParticleUtil.getMarketUri, stores RATING_OPT_OUT and saves the helper's
 * settings.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

public final class RatingDialogListener implements DialogInterface.OnClickListener {
	public final int mode;
	public final Object data;
	public final Context context;
	
	public RatingDialogListener(Context context, Intent intent) { 
		this.mode = 0;
		this.context = context;
		this.data = intent;
	}

	public RatingDialogListener(RatingService helper, Activity activity) { 
		this.mode = 1;
		this.data = helper;
		this.context = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		switch(mode) {
		case 0:
			Context context2 = this.context;
			Intent intent = (Intent)data;
			context2.startActivity(intent);
			return;
		// Covers mode 1. Here data holds a RatingService.
		default:
		  
			Analytics analytics = Analytics.instance;
			analytics.logEvent("rating", "rate");
			RatingService helper = (RatingService)data;
			Context context = helper.activity;
			String packageName = context.getPackageName();
			// this.context (the Activity given at construction) builds the URI, while
			// helper.activity starts it; the two may be different objects.
			Uri marketUri = ParticleUtil.getMarketUri((Activity)this.context, packageName);
			Intent viewIntent = new Intent("android.intent.action.VIEW", marketUri);
			// NEW_TASK lets the intent start from helper.activity even when that is not an
			// Activity context.
			viewIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context = helper.activity;
			context.startActivity(viewIntent);
			// Written after startActivity, so if no app can handle the URI the exception thrown
			// there leaves the opt-out unstored.
			SharedPreferences sharedPrefs = context.getSharedPreferences("RatingService", 0);
			SharedPreferences.Editor edit = sharedPrefs.edit();
			edit.putBoolean("RATING_OPT_OUT", true);
			edit.apply();
			helper.settings.save();
			return;
		}
	}
}
