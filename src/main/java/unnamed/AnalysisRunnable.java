/*
 * Runs one frame of image analysis and completes a future when done. If the analyzer is detached,
 * the future fails with OperationCanceledException. Otherwise the output image is wrapped with the
 * source frame's tags, timestamp, rotation and matrix, and any crop rectangle is clipped to the
 * frame. The wrapped image is then handed to the camera preview. With the "mono" colour effect the
 * frame becomes a bitmap posted to the UI thread; any other effect posts a reset instead. The
 * wrapped image is closed and the completer set only after that UI work has been posted.
 */
package unnamed;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Rect;

import androidx.concurrent.futures.CallbackToFutureAdapter;
import androidx.core.os.OperationCanceledException;

public final class AnalysisRunnable implements Runnable {
	 
	public final Matrix matrix;
	public final CameraImage outputImage;
	 
	public final CameraImage imageProxy;
	public final CallbackToFutureAdapter.Completer<Void> completer;
	public final ImageAnalyzer analyzer;
	public final Rect cropRect;
	public final CallbackHolder callbackHolder;
	public AnalysisRunnable(ImageAnalyzer analyzer, CameraImage imageProxy, Matrix matrix, CameraImage outputImage, Rect cropRect, CallbackHolder callbackHolder, CallbackToFutureAdapter.Completer<Void> completer) { 
		this.analyzer = analyzer;
		this.imageProxy = imageProxy;
		this.matrix = matrix;
		this.outputImage = outputImage;
		this.cropRect = cropRect;
		this.callbackHolder = callbackHolder;
		this.completer = completer;
	}

	@Override
	public final void run() { 
		
		ImageAnalyzer analyzer = this.analyzer;
		CameraImage imageProxy = this.imageProxy;
		Matrix matrix = this.matrix;
		CameraImage outputImage = this.outputImage;
		Rect cropRect = this.cropRect;
		CallbackHolder callbackHolder = this.callbackHolder;
		CallbackToFutureAdapter.Completer<Void> completer = this.completer;
		
		// A detached analyzer fails the future at once, and no frame data or wrapped image is
		// built.
		if(!analyzer.isAttached) {
		
			completer.setException(new OperationCanceledException("ImageAnalysis is detached"));
		} else {
		
			FrameTags tagBundle = imageProxy.getImageInfo().getTagBundle();
			long timestamp = imageProxy.getImageInfo().getTimestamp();
			int rotationDegrees;
			
			// With fixed rotation the frame reports 0 degrees whatever analyzer.rotationDegrees
			// holds.
			if(analyzer.hasFixedRotation) {
				
				rotationDegrees = 0;
			} else {
				rotationDegrees = analyzer.rotationDegrees;
			}

			FrameInfo frameInfo = new FrameInfo(tagBundle, timestamp, rotationDegrees, matrix);
			WrappedImage image = new WrappedImage(outputImage, null, frameInfo);
			// An empty cropRect leaves the wrapped image's own crop untouched.
			if(!cropRect.isEmpty()) {
				// The crop, clipped to the frame, is what toBitmap converts.
				Rect clippedRect = new Rect(cropRect);
				// intersect returns false and leaves the rect unchanged when crop and frame don't
				// overlap, e.g. crop (700,0,800,100) on a 640x480 frame, so the rect is emptied
				// explicitly rather than keeping the out-of-frame values.
				if(!clippedRect.intersect(0, 0, image.width, image.height)) {
					clippedRect.setEmpty();
				}
				// The crop is written while holding image.lock.
				synchronized(image.lock) {
					image.cropRect = clippedRect;
				}
			}

			// callbackHolder.body must be a BodyHolder whose value is a CameraPreview; any other
			// type throws ClassCastException here.
			BodyHolder holder = (BodyHolder)callbackHolder.body;
			CameraPreview cameraPreview = (CameraPreview)holder.value;
			String colorEffect = cameraPreview.getColorEffect();
			if("mono".equals(colorEffect)) {
			
				Bitmap bitmap = ImageUtils.toBitmap(image);
				Activity activity = (Activity)cameraPreview.getContext();
				Runnable workRunnable = new FrameUpdateRunnable(cameraPreview, bitmap, 2, false);
				activity.runOnUiThread(workRunnable);
			} else {
			
				Activity activity = (Activity)cameraPreview.getContext();
				Runnable resetRunnable = new ResetRunnable(cameraPreview, 3);
				activity.runOnUiThread(resetRunnable);
			}

			// Reached on both effect branches, so the wrapped image is closed whichever runnable
			// was posted; the completer is set only after that.
			image.close();
			completer.set(null);
		}
	}
}
