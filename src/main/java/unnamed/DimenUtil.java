/*
 * Static helpers for pixel sizes and bitmaps: dp conversion by the system display density,
 * decoding a resource bitmap, and a mutable ARGB_8888 copy.
 */
package unnamed;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Paint;

public final class DimenUtil {
    public static final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /** Density-independent pixels to pixels. */
    public static int dp(int dp) {
        // Rounds to the nearest pixel, e.g. 10 dp at density 2.75 gives 27.5, which becomes 28.
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }

    public static Bitmap loadBitmap(Resources resources, int id) {
        return BitmapFactory.decodeResource(resources, id);
    }

    public static Bitmap copyToMutable(Bitmap bitmap) {
        return bitmap.copy(Bitmap.Config.ARGB_8888, true);
    }
}
