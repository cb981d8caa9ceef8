package unnamed;

/**
 * The view rectangle and its world units per surface pixel, written by SceneController.updateView
 * and used to turn touch pixels into world units.
 */
public final class ViewTransform {
    public BoundingBox viewport;
    public float unitsPerPixelX;
    public float unitsPerPixelY;
    public boolean dirty;
}
