package unnamed;

import android.opengl.GLES20;
import android.util.Log;

import java.nio.Buffer;
import java.util.HashMap;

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
    /**
     * How setAttribute hands each attribute to GL: {components, GL type, normalized 0/1, stride in
     * bytes, location}, declared with format by the subclasses and the renderers that build a program.
     */
    public final HashMap<String, int[]> formats = new HashMap<>();
    /**
     * Bit n is set while setAttribute has attribute array n enabled; release disables them.
     */
    public int enabledArrays;

    public ShaderProgram() {
    }

    /**
     * Compiles and links the source's two shaders; program stays 0 when that fails.
     */
    public ShaderProgram(ShaderSource source) {
        program = GLES20.glCreateProgram();
        GLES20.glAttachShader(program, compileShader(GLES20.GL_VERTEX_SHADER, source.vertex, source.read(source.vertex)));
        GLES20.glAttachShader(program, compileShader(GLES20.GL_FRAGMENT_SHADER, source.fragment, source.read(source.fragment)));
        GLES20.glLinkProgram(program);
        final int[] status = new int[1];
        GLES20.glGetProgramiv(program, GLES20.GL_LINK_STATUS, status, 0);
        if (status[0] == 0) {
            Log.e("ShaderProgram", source.vertex + "+" + source.fragment + ": " + GLES20.glGetProgramInfoLog(program));
            GLES20.glDeleteProgram(program);
            program = 0;
        }
    }

    /**
     * Returns the compiled shader, or 0 (logged) when it does not compile. name only labels the log.
     */
    public static int compileShader(int type, String name, String source) {
        final int shader = GLES20.glCreateShader(type);
        GLES20.glShaderSource(shader, source);
        GLES20.glCompileShader(shader);
        final int[] status = new int[1];
        GLES20.glGetShaderiv(shader, GLES20.GL_COMPILE_STATUS, status, 0);
        if (status[0] == 0) {
            Log.e("ShaderProgram", name + ": " + GLES20.glGetShaderInfoLog(shader));
            GLES20.glDeleteShader(shader);
            return 0;
        }
        return shader;
    }

    public final ShaderProgram format(String attribute, int size, int type, boolean normalized, int stride) {
        formats.put(attribute, new int[] {size, type, normalized ? 1 : 0, stride, GLES20.glGetAttribLocation(program, attribute)});
        return this;
    }

    public void use() {
        if (currentProgram != program) {
            currentProgram = program;
            GLES20.glUseProgram(program);
        }
    }

    /**
     * Disables the attribute arrays setAttribute enabled, so later draws read none of these buffers.
     */
    public void release() {
        for (int location = 0; location < 32; location++) {
            if ((enabledArrays >>> location & 1) != 0) {
                GLES20.glDisableVertexAttribArray(location);
            }
        }
        enabledArrays = 0;
    }

    public final int getUniformLocation(String name) {
        return GLES20.glGetUniformLocation(program, name);
    }

    /**
     * Points the named attribute at buffer from element offset on, in the format declared for it.
     * An attribute the program lacks (location -1) or that has no format is skipped.
     */
    public final void setAttribute(String name, Buffer buffer, int offset) {
        final int[] format = formats.get(name);
        if (format == null || format[4] < 0) {
            return;
        }
        final int location = format[4];
        buffer.position(offset);
        GLES20.glVertexAttribPointer(location, format[0], format[1], format[2] != 0, format[3], buffer);
        GLES20.glEnableVertexAttribArray(location);
        enabledArrays |= 1 << location;
    }
}
