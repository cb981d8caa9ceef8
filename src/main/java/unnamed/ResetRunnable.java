package unnamed;

/** Kind 3: back to the plain camera preview, without an analysed frame over it (on the UI thread). */
public final class ResetRunnable implements Runnable {

	public final CameraPreview preview;
	public final int kind;

	public ResetRunnable(CameraPreview preview, int kind) {
		this.preview = preview;
		this.kind = kind;
	}

	@Override
	public void run() {
		preview.showFrame(null);
	}
}
