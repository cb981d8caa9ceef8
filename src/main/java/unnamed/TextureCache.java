package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.opengl.GLES20;
import android.opengl.GLUtils;
import android.util.SparseIntArray;

import com.dorlavia.wine.free.MainActivity;

import java.util.List;

/**
 * The GL textures of one scene load, by drawable resource id.
 */
public final class TextureCache {
    public static final String TAG = "TextureCache";

    public final SparseIntArray textures = new SparseIntArray();

    private static final Paint CLEAR = new Paint();

    static {
        CLEAR.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
    }

    /**
     * Colours each region of the bitmap with its palette (colour filter and transfer mode): the
     * region is cleared and the image drawn back into it through the palette, as the hue dialog's
     * preview draws it, so a translucent pixel keeps its alpha. Then uploads the bitmap and keeps
     * its GL id under resourceId. The regions are in the image's own pixels and follow the bitmap
     * when it was decoded smaller. The whole bitmap is uploaded, so focus (a point in its pixels,
     * or null) is not needed.
     */
    public void load(MainActivity activity, Bitmap bitmap, int resourceId, List regions, Point focus) {
        final BitmapFactory.Options size = new BitmapFactory.Options();
        size.inJustDecodeBounds = true;
        size.inScaled = false;
        BitmapFactory.decodeResource(activity.getResources(), resourceId, size);
        final float scale = size.outWidth > 0 ? (float) bitmap.getWidth() / size.outWidth : 1.0f;
        final Bitmap coloured = bitmap.copy(Bitmap.Config.ARGB_8888, true);
        final Canvas canvas = new Canvas(coloured);
        synchronized (regions) {
            for (Object item : regions) {
                final ColorRegion region = (ColorRegion) item;
                final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
                paint.setColorFilter(region.palette.toColorFilter());
                paint.setXfermode(region.palette.xfermode);
                final Rect r = region.bounds;
                final Rect scaled = new Rect((int) (r.left * scale), (int) (r.top * scale), (int) (r.right * scale), (int) (r.bottom * scale));
                canvas.drawRect(scaled, CLEAR);
                canvas.drawBitmap(bitmap, scaled, scaled, paint);
            }
        }
        final TextureHandle handle = new TextureHandle(1);
        GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, coloured, 0);
        textures.put(resourceId, handle.ids[0]);
        coloured.recycle();
    }
}
