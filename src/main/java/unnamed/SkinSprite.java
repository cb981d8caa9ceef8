package unnamed;

import android.graphics.Rect;

/**
 * One sprite of the skin texture: its pixel rectangle, its texture region (v runs down, so top is
 * less than bottom) and its box in world units, centred on the origin once scaled.
 */
public final class SkinSprite {
    public final Rect pixelRect;
    public final BoundingBox region;
    public final BoundingBox bounds = new BoundingBox();

    public SkinSprite(Rect pixelRect, int imageWidth, int imageHeight) {
        this.pixelRect = pixelRect;
        this.region = new BoundingBox((float) pixelRect.left / imageWidth, (float) pixelRect.top / imageHeight,
                (float) pixelRect.right / imageWidth, (float) pixelRect.bottom / imageHeight);
        applyScale(1.0f);
    }

    /** Sets bounds to the pixel size times scale, centred on the origin. */
    public void applyScale(float scale) {
        float halfWidth = pixelRect.width() * scale / 2.0f;
        float halfHeight = pixelRect.height() * scale / 2.0f;
        bounds.left = -halfWidth;
        bounds.top = halfHeight;
        bounds.right = halfWidth;
        bounds.bottom = -halfHeight;
    }
}
