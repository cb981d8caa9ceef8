package unnamed;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

public abstract class GLHelper {

    /**
     * Copies the first count floats of src into reuse when it is large enough, or else into a new
     * direct buffer in native order. The buffer returned is at position 0.
     */
    public static FloatBuffer toFloatBuffer(float[] src, FloatBuffer reuse, int count) {
        FloatBuffer buffer = reuse;
        if (buffer == null || buffer.capacity() < count) {
            buffer = ByteBuffer.allocateDirect(Math.max(count, src.length) * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        }
        buffer.clear();
        buffer.put(src, 0, count);
        buffer.position(0);
        return buffer;
    }

    // Channels of an ARGB colour, each as 0..1.
    public static float red(int argb) {
        return ((argb >> 16) & 0xff) / 255.0f;
    }

    public static float green(int argb) {
        return ((argb >> 8) & 0xff) / 255.0f;
    }

    public static float blue(int argb) {
        return (argb & 0xff) / 255.0f;
    }

    public static float alpha(int argb) {
        return ((argb >>> 24) & 0xff) / 255.0f;
    }
}
