/*
 * Sets up the process-wide objects the activities share: one SceneController, the default shared
 * preferences, a SensorHelper and a VibrationHelper, all held in public fields that MainActivity
 * reaches by casting getApplicationContext(). onCreate runs initGlobals first, then builds the
 * helpers and registers both as observers of the engine. startHelpVideo is a static helper that
 * any activity can call to open the help video screen.
 */
package com.dorlavia.wine;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.dorlavia.android.util.video.PHelpVideoActivity;
import com.dorlavia.wine.free.R;

import unnamed.GameGlobals;
import unnamed.SceneController;
import unnamed.SensorHelper;
import unnamed.RenderConfig;
import unnamed.Constants;
import unnamed.VibrationHelper;

public class Application extends android.app.Application {

	public static final int INITIAL_VALUE = 0;

	/**
	 * Built once with the Application, so every activity that reads this field works on the same
	 * engine instance.
	 */
	public final SceneController gameEngine = new SceneController();
	
	public SharedPreferences preferences;
	public SensorHelper sensors;
	public VibrationHelper vibrationHelper;
	
	public final void initGlobals() {
		// The framework's Application.onCreate is reached only through this call, and the global
		// render config is assigned right after it.
		super.onCreate();
		GameGlobals.config = new RenderConfig(0);
	}

	@Override public final void onCreate( ) {
		initGlobals();
		
		preferences = PreferenceManager.getDefaultSharedPreferences(this);
		
		sensors = new SensorHelper(this);
		vibrationHelper = new VibrationHelper(this, Constants.VIBRATION_MODE);
		
		gameEngine.addObserver(sensors);
		final SceneController engine = gameEngine;
		final VibrationHelper helper = vibrationHelper;
		synchronized (engine.lock) {
			engine.addObserver(helper);
		}
	}
	
	public static void startHelpVideo(Activity activity, @SuppressWarnings("rawtypes") Class classe) {
		Intent intent = new Intent(activity, PHelpVideoActivity.class);
		// The extras carry the video resource, its border drawable, the class passed in as classe,
		// the caller's class and a 640 by 360 size cap.
		intent.putExtra("RESOURCE_ID", R.raw.help_video);
		intent.putExtra("VIDEO_BORDER", R.drawable.help_video_border);
		intent.putExtra("ACTIVITY_TO_START_CLASS", classe);
		intent.putExtra("ACTIVITY_CALLER", activity.getClass());
		intent.putExtra("VIDEO_WIDTH_MAX",  640);
		intent.putExtra("VIDEO_HEIGHT_MAX", 360);
		activity.startActivity(intent);
	}
	
}
