package unnamed;

import android.opengl.GLES20;

/**
 * An offscreen RGBA target whose colour lands in texture.
 */
public final class FrameBuffer {
    public final TextureHandle texture = new TextureHandle(1);
    public final int[] ids = new int[1];

    public FrameBuffer(int width, int height) {
        GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_RGBA, width, height, 0, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, null);
        GLES20.glGenFramebuffers(1, ids, 0);
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, ids[0]);
        GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0, GLES20.GL_TEXTURE_2D, texture.ids[0], 0);
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
    }

    /**
     * Draws go here from now on; a non-zero mask (e.g. GL_COLOR_BUFFER_BIT) clears those buffers first.
     */
    public void bind(int clearMask) {
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, ids[0]);
        if (clearMask != 0) {
            GLES20.glClear(clearMask);
        }
    }
}
