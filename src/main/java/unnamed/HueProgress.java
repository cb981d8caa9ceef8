package unnamed;

import com.dorlavia.android.util.widget.colorpicker.ColorPickerHueConfiguration;

/**
 * The colour picker's configuration and its current values, in slider units: hue offset by 180
 * (180 = unchanged), saturation in thousandths, contrast in tenths, brightness in percent, lumR/G/B
 * in thousandths (the grey weights), mode the transfer-mode index (-1 = none).
 */
public final class HueProgress {
    public static final int DEFAULT_SATURATION = 1000;
    public static final int DEFAULT_CONTRAST = 10;
    public static final int DEFAULT_BRIGHTNESS = 100;
    public static final int DEFAULT_TINT = 0;
    public static int defaultWidth = 700;
    public static int defaultHeight = 700;
    public static int defaultMaxSize = 700;
    public static int defaultMargin = 20;

    public ColorPickerHueConfiguration.ModeIhm layoutMode = ColorPickerHueConfiguration.ModeIhm.ALL;
    public int hueMin = 0;
    public int hueMax = 360;
    public int brightnessMin = 0;
    public int brightnessMax = 200;
    public int modeMax = 15;
    public int passMin = 1;
    public int passMax = 4;
    public int hue = 180;
    public int saturation = DEFAULT_SATURATION;
    public int contrast = DEFAULT_CONTRAST;
    public int brightness = DEFAULT_BRIGHTNESS;
    public int mode = 1;
    public int tint = DEFAULT_TINT;
    public int xferIndex = -1;
    public int filter = 1;
    public int nbPass = 1;
    public int lumR = 213;
    public int lumG = 715;
    public int lumB = 72;
    public int cursorSize;
    public int strokeWidth;
    public int cornerRadius;
    public int width = defaultWidth;
    public int height = defaultHeight;
    public int maxSize = defaultMaxSize;
    public int step = 1;
    public int margin = defaultMargin;
    public int backgroundColor;
    public int borderWidth;
}
