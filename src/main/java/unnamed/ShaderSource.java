package unnamed;

import java.nio.charset.StandardCharsets;

/**
 * The names of a vertex and a fragment shader under /shaders/ on the class path.
 */
public final class ShaderSource {
    public final String vertex;
    public final String fragment;

    public ShaderSource(String vertex, String fragment) {
        this.vertex = vertex;
        this.fragment = fragment;
    }

    public String read(String name) {
        return StreamUtil.readText(ShaderSource.class.getResourceAsStream("/shaders/" + name), StandardCharsets.UTF_8);
    }
}
