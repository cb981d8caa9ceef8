package unnamed;

import android.graphics.Rect;
import android.util.Size;

/** A camera frame under new frame info, and under a given size (null keeps the frame's). */
public final class WrappedImage {

	public final CameraImage image;
	public final FrameInfo info;
	public final int width;
	public final int height;
	public final Object lock = new Object();
	/** The part of the frame that is used; the whole frame until a crop is set. */
	public Rect cropRect;

	public WrappedImage(CameraImage image, Size size, FrameInfo info) {
		this.image = image;
		this.info = info;
		this.width = size == null ? image.width : size.getWidth();
		this.height = size == null ? image.height : size.getHeight();
		this.cropRect = new Rect(0, 0, width, height);
	}

	public void close() {
		image.close();
	}
}
