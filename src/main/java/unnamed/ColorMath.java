package unnamed;

import android.graphics.Color;

/**
 * Colour interpolation along a palette.
 */
public abstract class ColorMath {

    /** The colour at t (0..1) along the palette, each channel interpolated between neighbours. */
    public static int colorAt(int[] palette, float t) {
        float position = MathUtil.clamp(t, 0.0f, 1.0f) * (palette.length - 1);
        int index = Math.min((int) position, palette.length - 2);
        if (index < 0) {
            return palette[0];
        }
        float f = position - index;
        int a = palette[index];
        int b = palette[index + 1];
        return Color.argb(Math.round(MathUtil.lerp(f, Color.alpha(a), Color.alpha(b))),
                Math.round(MathUtil.lerp(f, Color.red(a), Color.red(b))),
                Math.round(MathUtil.lerp(f, Color.green(a), Color.green(b))),
                Math.round(MathUtil.lerp(f, Color.blue(a), Color.blue(b))));
    }
}
