package unnamed;

import android.graphics.PointF;

/**
 * Plane geometry with y up; angles are in radians, counter-clockwise.
 */
public abstract class GeometryUtil {

    public static float rotateX(float x, float y, float angle) {
        return (float) (x * Math.cos(angle) - y * Math.sin(angle));
    }

    public static float rotateY(float x, float y, float angle) {
        return (float) (x * Math.sin(angle) + y * Math.cos(angle));
    }

    /** Sets out to the point distance away from from in the direction angle; out may be from. */
    public static void project(PointF out, PointF from, double angle, float distance) {
        out.set((float) (from.x + distance * Math.cos(angle)), (float) (from.y + distance * Math.sin(angle)));
    }

    /** Distance from (px, py) to the line through (x1, y1) and (x2, y2). */
    public static double distanceToLine(float x1, float y1, float x2, float y2, float px, float py) {
        double dx = x2 - x1;
        double dy = y2 - y1;
        return Math.abs(dy * (px - x1) - dx * (py - y1)) / Math.sqrt(dx * dx + dy * dy);
    }

    /** Rounds to the given number of decimals: 1.7777778 to 6 gives 1.777778. */
    public static float round(float value, int decimals) {
        double factor = Math.pow(10, decimals);
        return (float) (Math.round(value * factor) / factor);
    }
}
