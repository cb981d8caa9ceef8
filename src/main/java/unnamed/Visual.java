package unnamed;

/**
 * Parameters of the shader that draws a particle group: x, y, 0 and the squared scale.
 */
public final class Visual {
    public final float[] params = new float[4];
}
