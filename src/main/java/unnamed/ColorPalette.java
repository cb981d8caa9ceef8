package unnamed;

import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.PorterDuff;
import android.graphics.Xfermode;

/**
 * A colour adjustment: hue rotation in degrees, saturation (1 = unchanged), contrast in tenths and
 * brightness in percent (10 and 100 = unchanged), the grey weights lumR/G/B, and the transfer mode
 * the layers are drawn with (null = plain).
 */
public final class ColorPalette {
    /** Transfer modes by index; an index of 16 or more, or -1, means none. */
    public static final PorterDuff.Mode[] MODES = PorterDuff.Mode.values();

    public int hue;
    public float saturation = HueProgress.DEFAULT_SATURATION / 1000f;
    public float contrast = HueProgress.DEFAULT_CONTRAST;
    public float brightness = HueProgress.DEFAULT_BRIGHTNESS;
    public float lumR = 0.213f;
    public float lumG = 0.715f;
    public float lumB = 0.072f;
    public int mode = 1;
    public int tint = HueProgress.DEFAULT_TINT;
    public int filter = 1;
    public int nbPass = 1;
    public Xfermode xfermode;

    /** Hue rotation about the grey axis, then saturation, contrast about mid-grey and brightness. */
    public ColorMatrixColorFilter toColorFilter() {
        double angle = Math.toRadians(hue);
        float c = (float) Math.cos(angle);
        float s = (float) Math.sin(angle);
        ColorMatrix matrix = new ColorMatrix(new float[] {
                lumR + c * (1 - lumR) - s * lumR, lumG - c * lumG - s * lumG, lumB - c * lumB + s * (1 - lumB), 0, 0,
                lumR - c * lumR + s * 0.143f, lumG + c * (1 - lumG) + s * 0.140f, lumB - c * lumB - s * 0.283f, 0, 0,
                lumR - c * lumR - s * (1 - lumR), lumG - c * lumG + s * lumG, lumB + c * (1 - lumB) + s * lumB, 0, 0,
                0, 0, 0, 1, 0});
        float g = 1 - saturation;
        matrix.postConcat(new ColorMatrix(new float[] {
                lumR * g + saturation, lumG * g, lumB * g, 0, 0,
                lumR * g, lumG * g + saturation, lumB * g, 0, 0,
                lumR * g, lumG * g, lumB * g + saturation, 0, 0,
                0, 0, 0, 1, 0}));
        float scale = contrast / 10f * brightness / 100f;
        float offset = 128f * (1 - contrast / 10f) * brightness / 100f;
        matrix.postConcat(new ColorMatrix(new float[] {
                scale, 0, 0, 0, offset,
                0, scale, 0, 0, offset,
                0, 0, scale, 0, offset,
                0, 0, 0, 1, 0}));
        return new ColorMatrixColorFilter(matrix);
    }
}
