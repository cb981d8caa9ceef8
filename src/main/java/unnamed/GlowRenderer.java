/*
 * Builds one fullscreen-quad program for the glow blur and looks up its texture, blur and surface
 * uniforms once; the second pass's program and uniform locations are the same values as the first
 * pass's.
 */
package unnamed;

/**
 * The two blur passes that soften the particles into one field; both run the same program.
 */
public final class GlowRenderer {
    public final ShaderProgram firstPass = FullscreenQuad.program("water.glslv", "glow.glslf");
    /**
     * Because the program is shared, uniforms set for one pass remain set for the other, so each
     * pass must set every uniform it needs before drawing.
     */
    public final ShaderProgram secondPass = firstPass;
    public final int firstTextureUniform = firstPass.getUniformLocation("uTexture");
    public final int firstBlurXUniform = firstPass.getUniformLocation("uBlurX");
    public final int firstBlurYUniform = firstPass.getUniformLocation("uBlurY");
    public final int firstSurfaceUniform = firstPass.getUniformLocation("uSurface");
    public final int secondTextureUniform = firstTextureUniform;
    public final int secondBlurXUniform = firstBlurXUniform;
    public final int secondBlurYUniform = firstBlurYUniform;
    public final int secondSurfaceUniform = firstSurfaceUniform;
}
