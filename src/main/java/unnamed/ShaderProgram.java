package unnamed;

/**
 * A linked GL program and the locations its users look up.
 */
public class ShaderProgram {
    /**
     * The program last passed to glUseProgram, shared by every ShaderProgram.
     */
    public static int currentProgram;

    public int program;
    public int positionHandle;
    public int colorHandle;
    public int texCoordHandle;
    public int textureHandle;
    public int transformLocation;
}
