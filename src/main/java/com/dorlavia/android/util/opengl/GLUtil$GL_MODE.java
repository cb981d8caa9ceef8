package com.dorlavia.android.util.opengl;

/**
 * Vertex layouts; value is the number of position floats per vertex.
 */
public enum GLUtil$GL_MODE {
    GL_2D(2);

    public final int value;

    GLUtil$GL_MODE(int value) {
        this.value = value;
    }
}
