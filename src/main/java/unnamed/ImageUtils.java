/*
 * Logs warnings under a fixed tag and converts the crop area of an NV21 frame into an ARGB bitmap,
 * one pixel at a time.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.util.Log;

public final class ImageUtils {

	public static final String TAG = "ImageUtils";

	public static void logWarning(String msg) {
		Log.w(TAG, msg);
	}

	/** The frame's NV21 pixels inside its crop rectangle as an ARGB bitmap (BT.601). */
	public static Bitmap toBitmap(WrappedImage image) {
		Rect crop = image.cropRect;
		int width = crop.width(), height = crop.height(), stride = image.image.width;
		byte[] data = image.image.data;
		// The interleaved chroma plane starts right after the luma plane, which is stride × height
		// bytes.
		int chroma = stride * image.image.height;
		int[] pixels = new int[width * height];
		for (int row = 0; row < height; row++) {
			for (int col = 0; col < width; col++) {
				int frameRow = crop.top + row, frameCol = crop.left + col;
				int y = data[frameRow * stride + frameCol] & 0xff;
				// Each V/U pair covers a 2×2 block, so pixel (row 5, col 3) reads the pair at
				// chroma + 2·stride + 2.
				int uv = chroma + (frameRow >> 1) * stride + (frameCol & ~1);
				// NV21 stores V before U in each pair, and both are centred on 128.
				int v = (data[uv] & 0xff) - 128, u = (data[uv + 1] & 0xff) - 128;
				pixels[row * width + col] = 0xff000000 | clamp(y + 1.402f * v) << 16
						| clamp(y - 0.344f * u - 0.714f * v) << 8 | clamp(y + 1.772f * u);
			}
		}
		return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
	}

	/**
	 * Clamping keeps each channel within 8 bits, so the shifted channels do not overlap.
	 */
	private static int clamp(float value) {
		return Math.max(0, Math.min(255, Math.round(value)));
	}
}
