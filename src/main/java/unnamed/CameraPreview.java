package unnamed;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.SystemClock;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import androidx.concurrent.futures.CallbackToFutureAdapter;

import java.io.IOException;

/**
 * The back camera's preview behind the glass, through the platform camera API. It runs while the
 * screen is resumed with "background.transparent" on and the camera permission granted. Each frame
 * goes through an AnalysisRunnable: with the camera's "mono" colour effect the frame is drawn over
 * the preview as a bitmap; with any other effect the plain preview shows.
 */
public class CameraPreview extends SurfaceView implements SurfaceHolder.Callback, Camera.PreviewCallback {

	public final Activity activity;
	public final SharedPreferences preferences;
	public final ImageAnalyzer analyzer = new ImageAnalyzer();
	public final CallbackHolder callbackHolder = new CallbackHolder(new BodyHolder(this, 0));
	public final FrameTags tags = new FrameTags();
	public final Matrix drawMatrix = new Matrix();
	public Camera camera;
	public int frameWidth;
	public int frameHeight;
	public boolean surfaceReady;
	/** The analysed frame drawn over the preview, or null. */
	public Bitmap frame;

	public CameraPreview(Activity activity, SharedPreferences preferences) {
		super(activity);
		this.activity = activity;
		this.preferences = preferences;
		getHolder().addCallback(this);
		setWillNotDraw(false);
	}

	public void start() {
		if (camera != null || !preferences.getBoolean("background.transparent", false)
				|| !PermissionUtil.hasCameraPermission(activity)) {
			return;
		}
		Camera.CameraInfo info = new Camera.CameraInfo();
		for (int id = 0; camera == null && id < Camera.getNumberOfCameras(); id++) {
			Camera.getCameraInfo(id, info);
			if (info.facing != Camera.CameraInfo.CAMERA_FACING_BACK) continue;
			try {
				camera = Camera.open(id);
			} catch (RuntimeException e) {
				ColorUtil.log("CameraPreview", "camera unavailable: " + e);
				return;
			}
		}
		if (camera == null) return;
		int degrees = ColorUtil.getRotation(activity) * 90;
		analyzer.rotationDegrees = (info.orientation - degrees + 360) % 360;
		camera.setDisplayOrientation(analyzer.rotationDegrees);
		Camera.Size size = camera.getParameters().getPreviewSize();
		frameWidth = size.width;
		frameHeight = size.height;
		camera.setPreviewCallbackWithBuffer(this);
		// NV21, the default preview format: 12 bits a pixel.
		camera.addCallbackBuffer(new byte[frameWidth * frameHeight * 3 / 2]);
		analyzer.isAttached = true;
		if (surfaceReady) startPreview();
	}

	public void stop() {
		analyzer.isAttached = false;
		if (camera != null) {
			camera.setPreviewCallbackWithBuffer(null);
			camera.stopPreview();
			camera.release();
			camera = null;
		}
		showFrame(null);
	}

	void startPreview() {
		try {
			camera.setPreviewDisplay(getHolder());
			camera.startPreview();
		} catch (IOException e) {
			ColorUtil.log("CameraPreview", "no preview: " + e);
		}
	}

	/** The camera's colour effect, such as "none" or "mono"; null without a camera. */
	public String getColorEffect() {
		return camera == null ? null : camera.getParameters().getColorEffect();
	}

	@Override
	public void onPreviewFrame(byte[] data, Camera camera) {
		Matrix matrix = new Matrix();
		CameraImage image = new CameraImage(camera, data, frameWidth, frameHeight,
				new FrameInfo(tags, SystemClock.elapsedRealtimeNanos(), analyzer.rotationDegrees, matrix));
		// The analysis runs once the completer is attached, outside getFuture, so that a fault in it
		// reaches the camera's callback instead of only failing the future.
		final AnalysisRunnable[] analysis = new AnalysisRunnable[1];
		CallbackToFutureAdapter.<Void>getFuture(completer -> {
			analysis[0] = new AnalysisRunnable(analyzer, image, matrix, image, new Rect(0, 0, frameWidth, frameHeight),
					callbackHolder, completer);
			return "analyzeImage";
		});
		analysis[0].run();
	}

	public void showFrame(Bitmap bitmap) {
		if (frame != bitmap) {
			frame = bitmap;
			invalidate();
		}
	}

	/** Draws the frame turned and stretched as the camera turns and stretches its preview. */
	@Override
	protected void onDraw(Canvas canvas) {
		if (frame == null) return;
		boolean turned = analyzer.rotationDegrees % 180 != 0;
		float width = turned ? frame.getHeight() : frame.getWidth();
		float height = turned ? frame.getWidth() : frame.getHeight();
		drawMatrix.setTranslate(-frame.getWidth() / 2f, -frame.getHeight() / 2f);
		drawMatrix.postRotate(analyzer.rotationDegrees);
		drawMatrix.postScale(getWidth() / width, getHeight() / height);
		drawMatrix.postTranslate(getWidth() / 2f, getHeight() / 2f);
		canvas.drawBitmap(frame, drawMatrix, null);
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		surfaceReady = true;
		if (camera != null) startPreview();
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		surfaceReady = false;
		if (camera != null) camera.stopPreview();
	}
}
