/*
 * One dialog click handler shared by four dialogs, chosen by the type given at construction; which
 * button was pressed is ignored. owner must be the class that matches the type, or its cast fails.
 * Type 0 saves the reminder settings. Type 1 clears all shared preferences and rebuilds the
 * Preferences screen. Type 2 calls the player's completion listener directly. Any other type logs
 * a declined rating and stores an opt-out flag.
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.media.MediaPlayer;

import com.dorlavia.wine.free.Preferences;

public final class PreferenceDialogListener implements DialogInterface.OnClickListener {
	 
	public final int type;
	public final Object owner;
	
	public PreferenceDialogListener(Object owner, int type) { 
		this.type = type;
		this.owner = owner;
	}

	@Override
	public final void onClick(DialogInterface dialogInterface, int which) {
		switch(type) {
		case 0:
			ReminderHelper reminderHelper = (ReminderHelper)owner;
			reminderHelper.settings.save();
			return;
		case 1:
		
			PreferenceClickListener preferenceClickListener = (PreferenceClickListener)owner;
			Preferences activity = preferenceClickListener.activity;
			
			if(activity.preferences.contains("orientation.native.portrait")) {
				
				activity.preferences.getBoolean("orientation.native.portrait", false);
			}

			// clear() removes every key in the screen's shared preferences; addPreferences and
			// reloadPreferences then rebuild the screen.
			activity.getPreferenceManager().getSharedPreferences().edit().clear().apply();
			activity.addPreferences();
			activity.reloadPreferences();
			
			Presenter presenter = activity.presenter;
			// presenter may be null; in that case the new screen is simply not attached.
			if(presenter != null) {
				
				presenter.attachPreferences(activity.getPreferenceScreen());
			}

			return;
		case 2:
		
			PlayerHolder playerHolder = (PlayerHolder)owner;
			PlayerController controller = playerHolder.player;
			MediaPlayer.OnCompletionListener listener = controller.completionListener;
			// Hands the controller's own MediaPlayer to the listener, as if playback had finished;
			// nothing happens without a listener.
			if(listener != null) {
			
				MediaPlayer mediaPlayer = controller.mediaPlayer;	
				listener.onCompletion(mediaPlayer);
			}

			return;
		default:
		
			Analytics.instance.logEvent("rating", "no");
			
			RatingService ratingHelper = (RatingService)owner;
			Context context = ratingHelper.activity;  
			// This is the same preferences file and key that RatingDialogListener sets after a
			// "rate" answer.
			SharedPreferences sharedPrefs = context.getSharedPreferences("RatingService", 0);
			SharedPreferences.Editor editor = sharedPrefs.edit();
			editor.putBoolean("RATING_OPT_OUT", true);
			editor.apply();
			ratingHelper.settings.save();
			return;
		}
	}
}
