package unnamed;

import android.graphics.Bitmap;

/** Kind 2: shows an analysed frame on the camera preview (on the UI thread). */
public final class FrameUpdateRunnable implements Runnable {

	public final CameraPreview preview;
	public final Bitmap bitmap;
	public final int kind;
	public final boolean flag;

	public FrameUpdateRunnable(CameraPreview preview, Bitmap bitmap, int kind, boolean flag) {
		this.preview = preview;
		this.bitmap = bitmap;
		this.kind = kind;
		this.flag = flag;
	}

	@Override
	public void run() {
		preview.showFrame(bitmap);
	}
}
