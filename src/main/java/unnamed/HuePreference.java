/*
 * Dialog preference that keeps eight semicolon-separated integers under "hue.pref": hue,
 * saturation, contrast, brightness, mode, tint, transfer-mode index and filter. createView parses
 * currentValue into the shared HueProgress and builds a ColorAdjustView on it. The positive button
 * writes that view's progress back as a new string, which is made pending and then stored.
 * currentValue is the last stored string and pendingValue the one in play, and dismissing resets
 * pending to current.
 */
package unnamed;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.PorterDuffXfermode;
import android.os.Parcelable;
import android.view.View;

import com.dorlavia.wine.free.Preferences;
import com.dorlavia.wine.free.R;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public final class HuePreference extends BaseDialogPreference {
    public BodyHolder clickHandler;
    /**
     * Last stored string; onDismiss restores pendingValue from it.
     */
    public String currentValue;
    public final String defaultValue;
    /**
     * Maps a drawable resource id to its filter and is handed to each new ColorAdjustView.
     */
    public final LinkedHashMap filters;
    public ColorAdjustView hueView;
    /**
     * String saved across instance state; persistValue promotes it to currentValue.
     */
    public String pendingValue;
    public final HueProgress progress;
    public final SharedPreferences prefs;

    public HuePreference(Preferences activity, SharedPreferences baseSettings, HueProgress customProgress) {
        super(activity, "hue.pref");
        LinkedHashMap initialFilters = new LinkedHashMap<>();
        initialFilters.put(R.drawable.hue, new HueFilter());

        // The stored string, when present, also serves as the default, so onSetInitialValue falls
        // back to it.
        String def = baseSettings.getString("hue.pref", defaultSettingsString());
        this.defaultValue = def;
        setDefaultValue(def);
        this.prefs = baseSettings;
        this.filters = initialFilters;
        this.progress = customProgress;

        String name = Strings.get("hue.pref", "structure");
        // An empty first lookup falls back to a second key for the title.
        if (name.length() == 0) {
            name = Strings.get("hue.pref", "android-util");
        }
        setTitle(name);
    }

    public static ColorPalette readSettings(SharedPreferences baseSettings) {
        ColorPalette palette = new ColorPalette();
        String def = defaultSettingsString();
        // Hue is stored offset by 180, so a stored 180 reads as 0 and a stored 0 reads as -180.
        // Saturation is stored in thousandths, so 1500 becomes 1.5f; contrast (tenths) and
        // brightness (percent) are kept in the units of the dialog's sliders.
        palette.hue = parseIntAt(0, 180, baseSettings.getString("hue.pref", def)) - 180;
        palette.saturation = parseIntAt(1, HueProgress.DEFAULT_SATURATION, baseSettings.getString("hue.pref", def)) / 1000.0f;
        palette.contrast = parseIntAt(2, HueProgress.DEFAULT_CONTRAST, baseSettings.getString("hue.pref", def));
        palette.brightness = parseIntAt(3, HueProgress.DEFAULT_BRIGHTNESS, baseSettings.getString("hue.pref", def));
        palette.mode = parseIntAt(4, 1, baseSettings.getString("hue.pref", def));
        palette.tint = parseIntAt(5, HueProgress.DEFAULT_TINT, baseSettings.getString("hue.pref", def));
        // Defaults to -1, and any index outside 0 to 15 leaves xfermode null instead of indexing
        // ColorPalette.MODES.
        int xferIndex = parseIntAt(6, -1, baseSettings.getString("hue.pref", def));
        if (xferIndex < 0 || xferIndex >= 16) {
            palette.xfermode = null;
        } else {
            palette.xfermode = new PorterDuffXfermode(ColorPalette.MODES[xferIndex]);
        }
        palette.filter = parseIntAt(7, 1, baseSettings.getString("hue.pref", def));
        return palette;
    }

    /**
     * Splits raw on ";" and parses the part at index; a null raw, too few parts or a non-numeric
     * part all give fallback. With raw "200;x;5", index 1 and index 3 return the fallback, while
     * index 2 returns 5.
     */
    public static int parseIntAt(int index, int fallback, String raw) {
        if (raw != null) {
            String[] parts = raw.split(";");
            if (parts != null && index < parts.length) {
                try {
                    return Integer.parseInt(parts[index]);
                } catch (NumberFormatException ignored) {
                    return fallback;
                }
            }
        }
        return fallback;
    }

    public static String defaultSettingsString() {
        // Field order matches the parseIntAt indices: hue 180, the three HueProgress defaults and
        // mode 1, then the tint default and ";-1;1" passed to StringAppender.appendAndBuild.
        return StringAppender.appendAndBuild(new StringBuilder("180;")
                .append(HueProgress.DEFAULT_SATURATION).append(";")
                .append(HueProgress.DEFAULT_CONTRAST).append(";")
                .append(HueProgress.DEFAULT_BRIGHTNESS)
                .append(";1;"), HueProgress.DEFAULT_TINT, ";-1;1");
    }

    @Override
    public final View createView() {
        this.clickHandler = new BodyHolder(this, 9);
        HueProgress p = this.progress;
        // Unlike readSettings, values go into the progress in stored units with no offset or
        // scaling; a null currentValue gives every fallback.
        p.hue = parseIntAt(0, 180, this.currentValue);
        p.saturation = parseIntAt(1, HueProgress.DEFAULT_SATURATION, this.currentValue);
        p.contrast = parseIntAt(2, HueProgress.DEFAULT_CONTRAST, this.currentValue);
        p.brightness = parseIntAt(3, HueProgress.DEFAULT_BRIGHTNESS, this.currentValue);
        p.mode = parseIntAt(4, 1, this.currentValue);
        p.tint = parseIntAt(5, HueProgress.DEFAULT_TINT, this.currentValue);
        p.xferIndex = parseIntAt(6, -1, this.currentValue);
        p.filter = parseIntAt(7, 1, this.currentValue);
        this.hueView = new ColorAdjustView(getContext(), this.filters, this.progress, this.prefs);
        return this.hueView;
    }

    @Override
    public final Parcelable saveState(Parcelable superState) {
        HueSavedState saved = new HueSavedState(superState);
        // Only pendingValue goes into the parcel; the view's slider positions are not part of it.
        saved.value = this.pendingValue;
        return saved;
    }

    @Override
    public final boolean canRestore(Parcelable state) {
        return state instanceof HueSavedState;
    }

    @Override
    public final void persistValue() {
        // Runs from onClick and from the base class's onDialogClosed on a positive result; both
        // calls store the same pendingValue.
        String v = this.pendingValue;
        this.currentValue = v;
        persistString(v);
    }

    @Override
    public final Parcelable restoreState(Parcelable state) {
        HueSavedState saved = (HueSavedState) state;
        setValue(saved.value);
        return saved.getSuperState();
    }

    public final void setValue(String value) {
        // Compares references, so only the very same String object skips the notifications.
        if (this.pendingValue == value) {
            return;
        }
        this.pendingValue = value;
        notifyDependencyChange(shouldDisableDependents());
        notifyChanged();
    }

    @Override
    public final void onActivityDestroy() {
        super.onActivityDestroy();
        ColorAdjustView view = this.hueView;
        // Releases the view's buffer bitmap and every bitmap used as a key in its layerFilters
        // map.
        if (view.buffer != null) {
            view.buffer.recycle();
            view.buffer = null;
        }
        if (view.layerFilters != null) {
            for (Map.Entry entry : (Set<Map.Entry>) view.layerFilters.entrySet()) {
                ((Bitmap) entry.getKey()).recycle();
            }
        }
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        super.onClick(dialog, which);
        // -1 is DialogInterface.BUTTON_POSITIVE; other buttons change nothing here.
        if (which == -1) {
            BodyHolder owner = this.clickHandler;
            HueProgress progress = this.hueView.getProgress();
            // Built in the field order parseIntAt reads, so index 0 is hue and index 7 is filter.
            String value = progress.hue + ";"
                    + progress.saturation + ";"
                    + progress.contrast + ";"
                    + progress.brightness + ";"
                    + progress.mode + ";"
                    + progress.tint + ";"
                    + progress.xferIndex + ";"
                    + progress.filter;
            // The preference to update is taken from the click handler's value rather than from
            // this.
            HuePreference pref = (HuePreference) owner.value;
            pref.setValue(value);
            pref.persistValue();
        }
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Drops unstored edits. After a positive click, currentValue already equals the new
        // string, so nothing is lost.
        setValue(this.currentValue);
    }

    @Override
    public final void onSetInitialValue(boolean restoreFromPersisted, Object defaultValue) {
        // When restoring, the stored string is read with this.defaultValue as the fallback;
        // otherwise the framework's default argument is used as is.
        String value = restoreFromPersisted ? getPersistedString(this.defaultValue) : (String) defaultValue;
        this.currentValue = value;
        setValue(value);
    }
}
