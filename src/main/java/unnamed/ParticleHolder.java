package unnamed;

import com.google.fpl.liquidfun.ParticleGroupDef;
import com.google.fpl.liquidfun.ParticleSystem;
import com.google.fpl.liquidfun.ParticleSystemDef;

/**
 * A particle system of the shared world, listed in the render settings so that it is drawn. A
 * group is drawn with the visual whose slot holds its group flags.
 */
public final class ParticleHolder {
    /** Radius of one particle in world units. */
    private static final float RADIUS = 0.035f;
    public boolean active = true;
    public final ParticleSystem system;
    public final long[] groupFlags = new long[5];
    public final Visual[] visuals = new Visual[5];

    public ParticleHolder(int maxCount) {
        ConfigHolder holder = ConfigHolder.getInstance();
        ParticleSystemDef def = new ParticleSystemDef();
        def.setRadius(RADIUS);
        def.setMaxCount(maxCount);
        def.setDampingStrength(holder.settings.damping);
        system = holder.world.createParticleSystem(def);
        visuals[0] = new Visual();
        holder.settings.particleHolders.add(this);
    }

    /** Creates a group from def and returns the visual it is drawn with. */
    public Visual createGroup(ParticleGroupDef def) {
        long flags = system.createParticleGroup(def).getGroupFlags();
        for (int i = 0; i < groupFlags.length; i++) {
            if (groupFlags[i] == flags) {
                return visuals[i];
            }
        }
        return null;
    }
}
