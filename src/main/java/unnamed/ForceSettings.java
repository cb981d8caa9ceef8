package unnamed;

import android.graphics.PointF;

/**
 * The pour line that the liquid renderer draws: LiquidFiller writes it each frame in world units
 * (radius is its thickness), the renderer rescales it in place to its own area.
 */
public final class ForceSettings {
    public boolean enabled;
    public float intensity;
    public float radius;
    /** The push fades out as (1 - distance / radius) to this power. */
    public float falloff = 2.0f;
    public float angle;
    public final PointF origin = new PointF();
    public final PointF direction = new PointF();
    public final PointF surface = new PointF();
}
