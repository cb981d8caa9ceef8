/*
 * Holds what is known of one camera frame besides its pixels: its tags, timestamp, rotation in
 * degrees and transform matrix, all set once at construction; the two getters return the stored
 * fields.
 */
package unnamed;

import android.graphics.Matrix;

/** What is known of a camera frame besides its pixels. */
public final class FrameInfo {

	public final FrameTags tagBundle;
	public final long timestamp;
	public final int rotationDegrees;
	public final Matrix matrix;

	public FrameInfo(FrameTags tagBundle, long timestamp, int rotationDegrees, Matrix matrix) {
		this.tagBundle = tagBundle;
		this.timestamp = timestamp;
		this.rotationDegrees = rotationDegrees;
		this.matrix = matrix;
	}

	public FrameTags getTagBundle() {
		return tagBundle;
	}

	public long getTimestamp() {
		return timestamp;
	}
}
