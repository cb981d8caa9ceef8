package unnamed;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

/**
 * The whole offscreen target as a fan of 4 vertices, in FullscreenQuad's layout.
 */
public final class Quers {
    public static final FloatBuffer vertices = ByteBuffer.allocateDirect(4 * 5 * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();

    static {
        vertices.put(new float[] {-1, -1, 0, 0, 0, 1, -1, 0, 1, 0, 1, 1, 0, 1, 1, -1, 1, 0, 0, 1}).position(0);
    }
}
