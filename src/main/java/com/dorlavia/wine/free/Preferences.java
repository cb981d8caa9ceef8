/*
 * Settings screen whose preferences are created in code rather than loaded from XML. init builds
 * the list through addPreferences, styles the list divider from the current StyleHolder, and
 * creates a presenter once if none exists. addPreferences adds share, follow-us and help items, a
 * colors group with a hue picker and, when a camera exists, a transparent-background checkbox, a
 * miscellaneous group, a reset item and a paid-version item. The keys written here
 * (background.transparent, vibrator and the hue settings) are the ones MainActivity reads on
 * resume from the same default shared preferences.
 */
package com.dorlavia.wine.free;

import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.GradientDrawable;
import android.preference.Preference;
import android.preference.PreferenceManager;
import android.preference.PreferenceScreen;
import android.widget.ListView;

import com.dorlavia.android.util.widget.colorpicker.ColorPickerHueConfiguration;

import unnamed.PreferenceClickListener;
import unnamed.PreferenceChangeListener;
import unnamed.Analytics;
import unnamed.ResetPreference;
import unnamed.ToastPreference;
import unnamed.StyleHolder;
import unnamed.Strings;
import unnamed.Layouts;
import unnamed.ColorPalette;
import unnamed.PermissionUtil;
import unnamed.HueProgress;
import unnamed.HuePreference;
import unnamed.BasePreferenceActivity;
import unnamed.StyledPreferenceCategory;
import unnamed.ThemeProvider;
import unnamed.StyledCheckBoxPreference;
import unnamed.Diagnostics;
import unnamed.Presenter;
import unnamed.ColorScheme;

public class Preferences extends BasePreferenceActivity {

	public Preferences() {
		Diagnostics.register(getClass());
	}

	@Override
	public final void init() {
		getLayoutInflater().inflate(layoutId, null);

		// The screen must be filled before prepareContent and before getListView is styled and the
		// presenter is attached to it.
		addPreferences();
		prepareContent();
		final ListView listView = getListView();
		final ColorScheme colorScheme = StyleHolder.colorScheme;
		listView.setCacheColorHint(Color.TRANSPARENT);
		// The divider is a horizontal gradient fading from transparent to the title color and
		// back, 2px high, used only when the style defines that color.
		if (StyleHolder.getInstance().has("style.text.title.color")) {
			listView.setDivider(new GradientDrawable(GradientDrawable.Orientation.RIGHT_LEFT,
					new int[]{0, StyleHolder.getColor("style.text.title.color"), 0}));
			listView.setDividerHeight(2);
		}
		// The presenter is created, and analytics registered, only on the first init; later calls
		// reuse it.
		if (presenter == null) {
			Analytics.instance.register(this);
			presenter = ThemeProvider.getInstance().createPresenter(false, this);
		}
		final Presenter currentPresenter = presenter;
		if (currentPresenter != null) {
			// Receives the screen that addPreferences just installed.
			currentPresenter.attachPreferences(getPreferenceScreen());
		}
	}

	public final void addPreferences() {

		// A new screen replaces any previous one, so calling this again rebuilds the whole list
		// instead of appending.
		final PreferenceScreen preferenceScreen = getPreferenceManager().createPreferenceScreen(this);
		setPreferenceScreen(preferenceScreen);
		
		final Preference share = addIconPreference(
				R.drawable.ic_action_share,
				"share");
		share.setOnPreferenceClickListener(new PreferenceClickListener(this,1));
		// Orders -4, -3 and -2 keep share, follow-us and help in this sequence relative to each
		// other.
		share.setOrder(-4);

		final Preference followus = addIconPreference(
				R.drawable.ic_action_facebook,
				"follow.us");
		followus.setOnPreferenceClickListener(new PreferenceClickListener(this,2));
		followus.setOrder(-3);

		final Preference help = addIconPreference(
				R.drawable.ic_action_help,
				"help");
		help.setOnPreferenceClickListener( new PreferenceClickListener(this,4));
		help.setOrder(-2);

		final int stringId = Strings.version;
		final String libName = "android-util";
		final String colorsTitle = Strings.get("colors", libName);

		final StyledPreferenceCategory groupColor = new StyledPreferenceCategory(this);
		groupColor.setTitle(colorsTitle);

		getPreferenceScreen().addPreference(groupColor);

		// These static defaults must be set before the HueProgress below is built, since its
		// width, height, maxSize and margin are copied from them; they also apply to any
		// HueProgress configured later from the defaults.
		HueProgress.defaultWidth = 700;
		HueProgress.defaultHeight = 700;
		HueProgress.defaultMaxSize = 700;
		HueProgress.defaultMargin = 20;

		final HueProgress hueProgress = new HueProgress();
		// Mode of operation
		hueProgress.layoutMode = ColorPickerHueConfiguration.ModeIhm.HUE;
		hueProgress.hueMin = 0;
		hueProgress.hueMax = 360;
		hueProgress.saturation = 0;
		hueProgress.brightnessMin = 0;
		hueProgress.brightnessMax = 255;
		final PorterDuff.Mode[] blendModes = ColorPalette.MODES;
		hueProgress.cursorSize = 16;
		hueProgress.strokeWidth = 1;
		hueProgress.cornerRadius = 5;
		hueProgress.hue = 180;
		// Copies the static defaults set above, so the picker is 700 by 700 with a 20 margin.
		hueProgress.width = HueProgress.defaultWidth;
		hueProgress.height = HueProgress.defaultHeight;
		hueProgress.maxSize = HueProgress.defaultMaxSize;
		hueProgress.step = 1;
		hueProgress.margin = HueProgress.defaultMargin;
		// -1 as an ARGB int is 0xFFFFFFFF, opaque white.
		hueProgress.backgroundColor = -1;
		hueProgress.borderWidth = 1;
		hueProgress.layoutMode = ColorPickerHueConfiguration.ModeIhm.HUE_BRIGHTNESS;
		hueProgress.saturation = -1;
		hueProgress.hueMin = 10;
		hueProgress.hueMax = 350;
		hueProgress.brightnessMin = 20;
		hueProgress.brightnessMax = 180;

		// Bound to the default shared preferences, the same store Application uses, so
		// MainActivity's HuePreference.readSettings sees the chosen palette.
		final HuePreference huePreference = new HuePreference(this, PreferenceManager.getDefaultSharedPreferences(this), hueProgress);
		
		groupColor.addPreference(huePreference);

		final int layoutsState = Layouts.state;
		StyledCheckBoxPreference transparent;
		
		// Matches MainActivity, which adds a camera preview only when this feature exists; without
		// a camera the option is never offered.
		if (getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA)) {
			transparent = Diagnostics.createCheckBox(this, "background.transparent", false);
			groupColor.addPreference(transparent);
		} else {
			transparent = null;
		}
		if (transparent != null) {
			transparent.setOnPreferenceChangeListener(new PreferenceChangeListener(this, transparent));
			final boolean bool = transparent.isChecked();
		}
		final boolean hasCameraPermission = PermissionUtil.hasCameraPermission(this);
		// Without camera permission the option is forced off, so MainActivity keeps the opaque
		// background visible.
		if (!hasCameraPermission && transparent != null) { 
			transparent.setChecked(false);
			
		}
		PermissionUtil.hasCameraPermission(this);

		final String miscTitle = Strings.get("miscellaneous", libName);
		
		final StyledPreferenceCategory groupMisc = new StyledPreferenceCategory(this);
		groupMisc.setTitle(miscTitle);

		getPreferenceScreen().addPreference(groupMisc);
		
		// toast.visible defaults to on, unlike vibrator, which defaults to off as MainActivity
		// assumes.
		final Preference toastVisible = Diagnostics.createCheckBox(this, "toast.visible", true); 
		groupMisc.addPreference(toastVisible);

		final Preference vibrator = Diagnostics.createCheckBox(this, "vibrator", false); 
		groupMisc.addPreference(vibrator);

		final Preference toastPreference = new ToastPreference(this);
		groupMisc.addPreference(toastPreference);

		// Reset
		final Preference reset = new ResetPreference(this);
		reset.setTitle(Strings.get("preference.reset.title", libName));
		// Listener id 0 handles reset; ids 1 to 4 go to share, follow-us, paid version and help.
		reset.setOnPreferenceClickListener(new PreferenceClickListener(this,0));
		
		getPreferenceScreen().addPreference(reset);
	
		// Paid version
		final Preference paidVersion = addIconPreference(0, "paid.version");
		// Created with icon resource 0 and no explicit order, unlike the three items ordered
		// above.
		paidVersion.setOnPreferenceClickListener(new PreferenceClickListener(this,3));
	}
}
