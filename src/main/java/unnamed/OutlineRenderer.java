package unnamed;

/**
 * The last pass: draws the blurred field to the screen where it passes the thresholds.
 */
public final class OutlineRenderer {
    public final ShaderProgram program = FullscreenQuad.program("outline.glslv", "outline.glslf");
    public final int textureUniform = program.getUniformLocation("uTexture");
    public final int matrixUniform = program.getUniformLocation("uMatrix");
    public final int thresholdLowUniform = program.getUniformLocation("uThresholdLow");
    public final int thresholdHighUniform = program.getUniformLocation("uThresholdHigh");
    public final int smoothnessUniform = program.getUniformLocation("uSmoothness");
    public final int surfaceUniform = program.getUniformLocation("uSurface");
}
