package unnamed;

import com.google.fpl.liquidfun.PolygonShape;
import com.google.fpl.liquidfun.Transform;
import com.google.fpl.liquidfun.World;
import com.google.fpl.paint.LiquidFunContext;

/**
 * The physics world and the render settings that the engine and the renderer share, made on
 * first use (the engine is built before the application's onCreate).
 */
public final class ConfigHolder {
    /** Half size of each kill box around the kept area. */
    private static final float FAR = 100.0f;
    private static ConfigHolder instance;

    public final RenderSettings settings = new RenderSettings();
    public final World world = new World(0.0f, -10.0f);
    /** In DESTROYER mode the particles inside boundaryShapes are destroyed every frame. */
    public final LiquidFunContext.BoundaryMode boundaryMode = LiquidFunContext.BoundaryMode.DESTROYER;
    public final PolygonShape[] boundaryShapes = {new PolygonShape(), new PolygonShape(), new PolygonShape(), new PolygonShape()};
    public final PolygonShape boxShape = new PolygonShape();
    private final Transform identity = new Transform();

    private ConfigHolder() {
        identity.setIdentity();
        setBounds(new BoundingBox(-FAR, FAR, FAR, -FAR), 0.0f, 0.0f);
    }

    public static synchronized ConfigHolder getInstance() {
        if (instance == null) {
            instance = new ConfigHolder();
        }
        return instance;
    }

    /** Destroys the particles of every particle system inside shape. */
    public void destroyParticles(PolygonShape shape) {
        for (ParticleHolder holder : settings.particleHolders) {
            holder.system.destroyParticlesInShape(shape, identity);
        }
    }

    /**
     * Places the boundary shapes left of, right of, above and below box widened by marginX on each
     * side and marginY at top and bottom, so that only particles in that area are kept.
     */
    public void setBounds(BoundingBox box, float marginX, float marginY) {
        boundaryShapes[0].setAsBox(FAR, FAR, box.left - marginX - FAR, 0.0f, 0.0f);
        boundaryShapes[1].setAsBox(FAR, FAR, box.right + marginX + FAR, 0.0f, 0.0f);
        boundaryShapes[2].setAsBox(FAR, FAR, 0.0f, box.top + marginY + FAR, 0.0f);
        boundaryShapes[3].setAsBox(FAR, FAR, 0.0f, box.bottom - marginY - FAR, 0.0f);
    }
}
