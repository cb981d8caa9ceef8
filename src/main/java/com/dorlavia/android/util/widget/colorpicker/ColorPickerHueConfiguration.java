package com.dorlavia.android.util.widget.colorpicker;

public final class ColorPickerHueConfiguration {
    /**
     * Which sliders the colour picker shows: every one, the hue only, or the hue and the brightness.
     */
    public enum ModeIhm {
        ALL, HUE, HUE_BRIGHTNESS
    }
}
