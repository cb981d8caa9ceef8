/*
 * Main game screen built on the shared SceneController from Application. onCreate keeps the
 * display on and, on a fresh launch, offers the rating dialog and counts the launch; init then
 * builds the view stack, bottom to top: an optional camera preview, a background view, the GL
 * surface, an optional overlay, and a header overlay holding a preferences button and, for .free
 * packages, an apps button. resume and pause mirror each other: resume sets the engine to NORMAL,
 * restores wine color, color-chooser cursor, hue palette, vibration and background settings and
 * registers the sensor listener, while pause sets PAUSE, unregisters it and writes color and
 * cursor back.
 */
package com.dorlavia.wine.free;

import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.google.fpl.liquidfun.ParticleColor;
import com.google.fpl.liquidfun.ParticleGroupDef;
import com.google.fpl.liquidfun.liquidfunJNI;
import com.dorlavia.liquidfun.engine.entity.State;
import com.dorlavia.wine.Application;

import unnamed.OverlayView;
import unnamed.DeviceCheck;
import unnamed.SensorListener;
import unnamed.StyleHolder;
import unnamed.SensorHelper;
import unnamed.ClickListener;
import unnamed.SkinSprite;
import unnamed.ColorUtil;
import unnamed.ActivityRef;
import unnamed.ViewSettings;
import unnamed.ColorRegion;
import unnamed.ColorPalette;
import unnamed.ParticleSliderControl;
import unnamed.SceneController;
import unnamed.ContextBinder;
import unnamed.RenderSurfaceView;
import unnamed.CameraPreview;
import unnamed.BackgroundView;
import unnamed.HuePreference;
import unnamed.BasePreferenceActivity;
import unnamed.LevelConfig;
import unnamed.ParticleUtil;
import unnamed.DimenUtil;
import unnamed.ActivityHolder;
import unnamed.ActivityListener;
import unnamed.GameRenderer;
import unnamed.BuildFlags;
import unnamed.ParticleData;
import unnamed.ClickHandler;
import unnamed.Presenter;
import unnamed.RatingService;
import unnamed.BaseActivity;
import unnamed.ColorScheme;
import unnamed.HeaderView;

public class MainActivity extends BaseActivity {

	public FrameLayout rootLayout;

	public ActivityHolder stateController;

	public HeaderView topOverlay;

	public BackgroundView backgroundView;

	public RenderSurfaceView glView;
	
	public final ClickListener clickHandler = new ClickListener(this, 1);

	@Override
	public final void onCreate(final Bundle savedInstanceState) {
		final int level = BuildFlags.level;
		getWindow().addFlags(
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		super.onCreate(savedInstanceState);
		// Each launch (not a re-creation) may ask for a rating, then counts itself.
		if (savedInstanceState == null) {
			final SharedPreferences rating = getSharedPreferences("RatingService", 0);
			new RatingService(this, () -> rating.edit().commit()).showRateDialog(this);
			// The dialog is requested before the increment, so the stored count at that point
			// excludes this launch; on a first launch 0 is read and 1 is stored.
			rating.edit().putInt("RATING_LAUNCH_COUNT", rating.getInt("RATING_LAUNCH_COUNT", 0) + 1).apply();
		}
	}
	
	@Override
	public final void init() {
		// Initialize the game engine
		
		final int initialValue = Application.INITIAL_VALUE;
		// Same engine instance that Application created, so state set here persists across
		// activity re-creations.
		final SceneController engine = ((Application) getApplicationContext()).gameEngine;

		// Attach activity to game engine

		stateController = new ActivityHolder(this, preferences, engine);
		engine.addObserver(new ActivityListener(this));

		// Initialize main game scene

		final SharedPreferences prefs = preferences;
		final int defaultColor = BasePreferenceActivity.DEFAULT_WINE_COLOR;
		"skin.1".equals(prefs.getString("skin", "skin.1"));
		// Skin 1 is loaded whatever the stored skin preference holds.
		engine.loadSkin(1);

		// Initialize the main view

		backgroundView = new BackgroundView(this);

		// The GL surface draws the engine through a GameRenderer bound to this activity.
		glView = new RenderSurfaceView(this, engine, new GameRenderer(this));

		glView.loadingSettings = new ViewSettings();

		rootLayout = new FrameLayout(this);
		rootLayout.setBackgroundColor(Color.TRANSPARENT);
		// The root is installed before any children are added; each later addView stacks above the
		// earlier ones.
		setContentView(rootLayout);

		final ViewGroup rootView = rootLayout;

		// Camera preview behind the scene
		if (getPackageManager().hasSystemFeature(
				PackageManager.FEATURE_CAMERA)) {
			cameraPreview = new CameraPreview(this, preferences);
			// Index 0 keeps the camera preview beneath every view added afterwards, so it is only
			// visible where those views are transparent.
			rootView.addView(cameraPreview, 0);
		}
		// Set whether or not the device has a camera.
		cameraInitialized = true;

		final ActivityRef ref = new ActivityRef(this, 16);

		engine.sliderControl.listener = ref;

		final int padding = DimenUtil.dp(15);
		final int innerPadding = DimenUtil.dp(15);
		final int dimensionFactor = DimenUtil.dp(30);
		final ColorScheme colorScheme = StyleHolder.colorScheme;

		// Header
		final LinearLayout header = new LinearLayout(this);
		header.setGravity(Gravity.CENTER_VERTICAL);
		// With 15dp padding and a 30dp factor, size is 45dp and both button width and height come
		// to 60dp.
		final int size = dimensionFactor + padding;
		final int buttonWidth = size + innerPadding;
		final int buttonHeight = size + padding;

		// Preferences
		final LinearLayout.LayoutParams prefParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		prefParams.width = buttonWidth;
		prefParams.height = buttonHeight;
		final ImageView prefButton = new ImageView(this);
		prefButton.setImageResource(R.drawable.ic_action_pref);
		prefButton.setLayoutParams(prefParams);
		prefButton.setOnClickListener(new ClickHandler(this, 1));
		// Since padding and innerPadding are both 15dp, every side gets 15dp, leaving a 30dp
		// square for the icon inside the 60dp button.
		prefButton.setPadding(padding, padding, innerPadding, padding);
		header.addView(prefButton);

		final View spacer = new LinearLayout(this);
		// Weight 1.0 lets the spacer take all leftover header width, pushing the apps button to
		// the right edge and leaving preferences on the left.
		spacer.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0F));
		header.addView(spacer);

		final ImageView apps;
		// With the application ID shown in BuildConfig ending in .free, this branch runs and the
		// apps button is created.
		if (getPackageName().endsWith(".free")) {
			final LinearLayout.LayoutParams appsParams = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			appsParams.width = buttonWidth;
			appsParams.height = buttonHeight;
			apps = new ImageView(this);
			apps.setImageResource(R.drawable.ic_action_apps);
			apps.setLayoutParams(appsParams);
			apps.setOnClickListener(new ClickHandler(this, 0));
		} else {
			apps = null;
		}
		// Stored even when null, so code reading appsButton must allow for a package without the
		// button.
		appsButton = apps;
		if (apps != null) {
			// Padding mirrors the preferences button: the 15dp inner side faces the spacer.
			apps.setPadding(innerPadding, padding, padding, padding);
			header.addView(appsButton);
		}
		header.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

		final HeaderView topOverlay = new HeaderView(this, this, engine);

		this.topOverlay = topOverlay;

		topOverlay.setTop(header);

		// Background goes in first so the GL surface and overlays draw above it.
		rootLayout.addView(backgroundView);
		rootLayout.addView(glView);
		glView.setLoadingViewToGones(topOverlay);
		final RenderSurfaceView surface = glView;
		final ViewGroup parent = rootLayout;
		if (DeviceCheck.isSupported()) {
			// The overlay is created once and reused if init runs again on the same surface.
			if (surface.overlay == null) {
				surface.overlay = new OverlayView(surface.getContext(), surface.engine, surface.renderer);
			}
			parent.addView(surface.overlay);
		}
		// Added last so the header overlay sits above the GL surface and the optional overlay.
		rootLayout.addView(topOverlay);
		setReady(true);
		// presenter may be null here, in which case the header overlay is left without one.
		final Presenter presenter = this.presenter;
		if (presenter != null) {
			presenter.attach(topOverlay);
		}
	}

	@Override
	public final void resume() {
		super.resume();

		final int initialValue = Application.INITIAL_VALUE;
		final Application app = (Application) getApplicationContext();
		// Resumes the engine that pause set to State.PAUSE.
		app.gameEngine.setState(State.NORMAL);
		final SceneController engine = app.gameEngine;
		final LevelConfig levelConfig = engine.skin;

		// Restore the wine color
		final ContextBinder wineColor = engine.rootLayer.binder;
		// The stored color (or the default) is written into the binder first, so pause later saves
		// whatever value the binder holds by then.
		final int color = wineColor.color = app.preferences.getInt("wine.color", BasePreferenceActivity.DEFAULT_WINE_COLOR);
		final ParticleData particleData = ((SceneController) wineColor.target).particles;
		final ParticleColor particleColor = particleData.color;
		ParticleUtil.setColor(particleColor, color);
		final ParticleGroupDef groupDef = particleData.groupDef;
		// The color is set on the ParticleColor, then copied through JNI into the group definition
		// so particle groups built from groupDef take it.
		liquidfunJNI.ParticleGroupDef_color_set(groupDef.a, groupDef, particleColor.a, particleColor);

		// Restore the color chooser cursor, packed as two 16-bit fractions
		final ParticleSliderControl sliderControl = app.gameEngine.sliderControl;
		final int cursor = app.preferences.getInt("color.chooser.cursor", BasePreferenceActivity.DEFAULT_COLOR_CURSOR);
		// Example: 0x80004000 gives low half 0x4000 = 16384, so X = 0.25; the arithmetic shift
		// sign-extends, and the mask keeps 0x8000 = 32768, so Y = 0.5.
		sliderControl.valueX = (cursor & 0xffff) / 65536.0F;
		sliderControl.valueY = (cursor >> 16 & 0xffff) / 65536.0F;
		sliderControl.cursorChanged = true;

		// Clearing and re-adding happen under the list's own monitor, so code that also locks
		// regions sees either the old list or both new regions.
		synchronized (levelConfig.regions) {
			levelConfig.regions.clear();
			final ColorPalette palette = HuePreference.readSettings(app.preferences);
			// Both regions share the one palette read from preferences, one covering the glass
			// area and one the glass top.
			levelConfig.regions.add(new ColorRegion(palette, levelConfig.glass.content.pixelRect));
			levelConfig.regions.add(new ColorRegion(palette, levelConfig.glassTop.content.pixelRect));
		}

		// Same key and default as the vibrator checkbox in Preferences, so an unset value leaves
		// vibration off.
		app.vibrationHelper.enabled = app.preferences.getBoolean("vibrator", false);

		final SensorHelper sensors = app.sensors;
		sensors.rotation = ColorUtil.getRotation(sensors.context);
		final SensorListener listener = sensors.listener;
		final SensorManager sensorManager = sensors.sensorManager;
		// Type 1 is Sensor.TYPE_ACCELEROMETER and rate 1 is SENSOR_DELAY_GAME; pause unregisters
		// the same sensor so the listener is not left attached.
		sensorManager.registerListener(listener, sensorManager.getDefaultSensor(1), 1);

		// The background is hidden only when the camera-backed transparent option is on;
		// Preferences forces that option off without camera permission.
		backgroundView.setVisible(!preferences.getBoolean("background.transparent",false));

		glView.onResume();
		// Puts the GL surface's window above the activity window.
		glView.setZOrderOnTop(true);

		final ActivityHolder holder = stateController;
		// A pending saved state is applied once and the flag cleared, so later resumes do not
		// reapply it.
		if (holder.restorePending) {
			holder.restore(holder.savedState, 1);
			holder.restorePending = false;
		}
	}

	@Override
	public final void pause() {
		super.pause();
		// The GL view is paused before the engine state changes and the sensor is released.
		glView.onPause();
		final int initialValue = Application.INITIAL_VALUE;
		final Application app = (Application) getApplicationContext();
		final State state = State.PAUSE;
		final SceneController engine = app.gameEngine;
		engine.setState(state);

		final SensorHelper sensors = app.sensors;
		final SensorListener listener = sensors.listener;
		final SensorManager sensorManager = sensors.sensorManager;
		sensorManager.unregisterListener(listener, sensorManager.getDefaultSensor(1));

		final SharedPreferences prefs = app.preferences;
		final int color = engine.rootLayer.binder.color;
		final int defaultColor = BasePreferenceActivity.DEFAULT_WINE_COLOR;
		// apply writes asynchronously; resume reads the key back with the same default.
		prefs.edit().putInt("wine.color", color).apply();

		final SharedPreferences cursorPrefs = app.preferences;
		final ParticleSliderControl sliderControl = engine.sliderControl;
		final float cursorX = sliderControl.valueX;
		// Inverse of resume's decoding: X = 0.25 and Y = 0.5 give 16384 | (32768 << 16) =
		// 0x80004000; fractions below 1/65536 are truncated.
		final int cursor = (int) (sliderControl.valueY * 65536.0F) << 16 | (int) (cursorX * 65536.0F);
		cursorPrefs.edit().putInt("color.chooser.cursor", cursor).apply();
	}

	@Override
	public final boolean onKeyDown(final int keyCode, final KeyEvent ev) {
		// The GL view sees every key first; the returned value comes only from the default
		// activity handling.
		glView.onKeyDown(keyCode, ev);
		return super.onKeyDown(keyCode, ev);
	}
}
