package com.dorlavia.android.util.widget.colorpicker;

/**
 * Which sliders the colour picker shows: every one, the hue only, or the hue and the brightness.
 */
public enum ColorPickerHueConfiguration$ModeIhm {
    ALL, HUE, HUE_BRIGHTNESS
}
