package unnamed;

import com.dorlavia.wine.free.MainActivity;

/**
 * The particle shader built from /shaders/particle.glslv and particle.glslf.
 */
public final class ParticleShader extends GenericShader {
    public ParticleShader(MainActivity activity, Visual visual) {
        super(activity, visual, new ShaderSource("particle.glslv", "particle.glslf"));
    }
}
