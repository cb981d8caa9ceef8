package unnamed;

import android.opengl.GLES20;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

/**
 * The strip the glow and outline passes draw: 8 vertices of x, y, z, u, v (positions from offset
 * 0, texture coordinates from offset 3), in rows from the bottom (y -1) to the top (y 1) of the
 * square offscreen target.
 */
public final class FullscreenQuad {
    public static final FloatBuffer vertices = ByteBuffer.allocateDirect(8 * 5 * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();

    /**
     * Spans the strip over the part of the target that the settings' bounds cover: their width,
     * relative to their height, and at most the target's full width.
     */
    public static void update(RenderSettings settings) {
        final BoundingBox bounds = settings.bounds;
        final float half = bounds == null ? 1.0f : Math.min(1.0f, bounds.width() / bounds.height());
        vertices.clear();
        for (int row = 0; row < 4; row++) {
            final float y = -1.0f + row * 2.0f / 3.0f;
            vertices.put(new float[] {-half, y, 0.0f, (1.0f - half) / 2.0f, (y + 1.0f) / 2.0f,
                    half, y, 0.0f, (1.0f + half) / 2.0f, (y + 1.0f) / 2.0f});
        }
        vertices.position(0);
    }

    /**
     * A program reading this layout (and OffscreenQuad's): aPosition 3 floats, aTexCoord 2 floats, 20-byte stride.
     */
    public static ShaderProgram program(String vertex, String fragment) {
        return new ShaderProgram(new ShaderSource(vertex, fragment))
                .format("aPosition", 3, GLES20.GL_FLOAT, false, 20)
                .format("aTexCoord", 2, GLES20.GL_FLOAT, false, 20);
    }
}
