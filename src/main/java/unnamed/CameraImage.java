package unnamed;

import android.hardware.Camera;

/** One NV21 preview frame of the platform camera; closing it hands its buffer back to the camera. */
public final class CameraImage {

	public final Camera camera;
	public final byte[] data;
	public final int width;
	public final int height;
	public final FrameInfo info;

	public CameraImage(Camera camera, byte[] data, int width, int height, FrameInfo info) {
		this.camera = camera;
		this.data = data;
		this.width = width;
		this.height = height;
		this.info = info;
	}

	public FrameInfo getImageInfo() {
		return info;
	}

	public void close() {
		camera.addCallbackBuffer(data);
	}
}
