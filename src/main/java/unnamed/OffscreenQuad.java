package unnamed;

import java.nio.FloatBuffer;

/**
 * The whole offscreen target as a fan of 4 vertices, in FullscreenQuad's layout.
 */
public final class OffscreenQuad {
    public static final FloatBuffer vertices = GLHelper.toFloatBuffer(
            new float[] {-1, -1, 0, 0, 0, 1, -1, 0, 1, 0, 1, 1, 0, 1, 1, -1, 1, 0, 0, 1}, null, 20);
}
