package unnamed;

import android.graphics.PointF;

/**
 * Smooths a moving point: point moves a quarter of the way to each new position.
 */
public final class PointSmoother {
    public final PointF point = new PointF();

    /** Moves point towards p and writes the smoothed position back into p. */
    public void update(PointF p) {
        point.x += (p.x - point.x) * 0.25f;
        point.y += (p.y - point.y) * 0.25f;
        p.set(point);
    }
}
