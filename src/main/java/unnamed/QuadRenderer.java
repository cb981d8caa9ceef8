package unnamed;

import android.opengl.GLES20;

import java.nio.FloatBuffer;

/**
 * Draws a texture region over a unit quad (-1..1, top of the image at the top), tinted and moved
 * by a matrix: the liquid pipeline's background pass.
 */
public final class QuadRenderer {
    public final ShaderProgram program = new ShaderProgram(new ShaderSource("quad.glslv", "quad.glslf"))
            .format("aPosition", 2, GLES20.GL_FLOAT, false, 0)
            .format("aTexCoord", 2, GLES20.GL_FLOAT, false, 0);
    public final FloatBuffer positions = GLHelper.toFloatBuffer(new float[] {-1, -1, 1, -1, -1, 1, 1, 1}, null, 8);
    public final FloatBuffer texCoords = GLHelper.toFloatBuffer(new float[] {0, 1, 1, 1, 0, 0, 1, 0}, null, 8);
    /** u0, v0, u1, v1 of the texture shown; offset.xy is added to the coordinates. */
    public final float[] region = {0, 0, 1, 1};
    public final float[] offset = new float[4];
    public final float[] tint = new float[4];
    public final int textureUniform = program.getUniformLocation("uTexture");
    public final int alphaUniform = program.getUniformLocation("uAlpha");
    public final int regionUniform = program.getUniformLocation("uRegion");
    public final int tintUniform = program.getUniformLocation("uTint");
    public final int offsetUniform = program.getUniformLocation("uOffset");
    public final int matrixUniform = program.getUniformLocation("uMatrix");
}
