package unnamed;

import android.graphics.Rect;

/**
 * A rectangle of the skin image, in its pixels, that TextureCache colours with the palette.
 */
public final class ColorRegion {
    public final ColorPalette palette;
    public final Rect bounds;

    public ColorRegion(ColorPalette palette, Rect bounds) {
        this.palette = palette;
        this.bounds = bounds;
    }
}
