package com.dorlavia.android.util.opengl;

public final class GLUtil {
    /**
     * Vertex layouts; value is the number of position floats per vertex.
     */
    public enum GL_MODE {
        GL_2D(2);

        public final int value;

        GL_MODE(int value) {
            this.value = value;
        }
    }
}
