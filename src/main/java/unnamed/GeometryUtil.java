package unnamed;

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
}
