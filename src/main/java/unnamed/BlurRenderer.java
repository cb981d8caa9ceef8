package unnamed;

/**
 * The force pass: copies a target, pushing the samples inside the force's radius along its direction.
 */
public final class BlurRenderer {
    public final ShaderProgram program = FullscreenQuad.program("water.glslv", "force.glslf");
    public final int textureUniform = program.getUniformLocation("uTexture");
    public final int enabledUniform = program.getUniformLocation("uEnabled");
    public final int intensityUniform = program.getUniformLocation("uIntensity");
    public final int originUniform = program.getUniformLocation("uOrigin");
    public final int directionUniform = program.getUniformLocation("uDirection");
    public final int radiusUniform = program.getUniformLocation("uRadius");
    public final int falloffUniform = program.getUniformLocation("uFalloff");
}
