package unnamed;

import com.google.fpl.liquidfun.ParticleColor;
import com.google.fpl.liquidfun.ParticleGroupDef;

/**
 * The engine's particles: the fill system the bottle pours into, a stream system whose geometry
 * buffer holds 30 particles, the group definition and colour of new particles, and the visual of
 * the last group made.
 */
public final class ParticleData {
    public final ParticleHolder fillSystem;
    public final ParticleHolder streamSystem;
    public final ScratchBuffer scratch = new ScratchBuffer();
    public final ParticleGroupDef groupDef = new ParticleGroupDef();
    public final ParticleColor color = new ParticleColor();
    public Visual group;
    public final BoundingBox streamBounds = new BoundingBox();

    public ParticleData() {
        fillSystem = new ParticleHolder(ConfigHolder.getInstance().settings.maxCount);
        streamSystem = new ParticleHolder(30);
    }
}
