package unnamed;

import android.opengl.GLES20;

import com.dorlavia.wine.free.MainActivity;

/**
 * Draws one particle group as points: aPosition (2 floats), aColor (4 bytes) and aWeight (1 float)
 * per particle, as ParticleSystem copies them. use also sets uVisual from the visual's params.
 */
public class GenericShader extends ShaderProgram {
    public final Visual visual;
    public final int visualUniform;

    public GenericShader(MainActivity activity, Visual visual, ShaderSource source) {
        super(source);
        this.visual = visual;
        format("aPosition", 2, GLES20.GL_FLOAT, false, 0);
        format("aColor", 4, GLES20.GL_UNSIGNED_BYTE, true, 0);
        format("aWeight", 1, GLES20.GL_FLOAT, false, 0);
        visualUniform = getUniformLocation("uVisual");
    }

    @Override
    public void use() {
        super.use();
        GLES20.glUniform4fv(visualUniform, 1, visual.params, 0);
    }
}
