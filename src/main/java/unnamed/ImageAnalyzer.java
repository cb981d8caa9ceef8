package unnamed;

/** The state of a camera's frame analysis: attached while the camera runs, and its rotation. */
public final class ImageAnalyzer {
	public boolean isAttached;
	public boolean hasFixedRotation;
	public int rotationDegrees;
}
