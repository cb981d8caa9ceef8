package unnamed;

import com.dorlavia.wine.free.MainActivity;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.HashMap;

/**
 * The buffers one particle system is copied into each frame, and the shader made for each Visual.
 */
public final class ParticleBuffers {
    /** Particles the buffers hold: a system's maximum count (1000, set where the systems are made). */
    public static final int CAPACITY = 1000;

    public final ByteBuffer positions = allocate(8);
    public final ByteBuffer colors = allocate(4);
    public final ByteBuffer weights = allocate(4);
    public final HashMap<Visual, ShaderProgram> shaders = new HashMap<>();
    public final MainActivity activity;

    public ParticleBuffers(MainActivity activity) {
        this.activity = activity;
    }

    static ByteBuffer allocate(int bytesPerParticle) {
        return ByteBuffer.allocateDirect(CAPACITY * bytesPerParticle).order(ByteOrder.nativeOrder());
    }
}
