package unnamed;

import com.dorlavia.wine.free.MainActivity;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.HashMap;

/**
 * The buffers one particle system is copied into each frame, and the shader made for each Visual.
 */
public final class ParticleBuffers {
    public final ByteBuffer positions = allocate(8);
    public final ByteBuffer colors = allocate(4);
    public final ByteBuffer weights = allocate(4);
    public final HashMap<Visual, ShaderProgram> shaders = new HashMap<>();
    public final MainActivity activity;

    public ParticleBuffers(MainActivity activity) {
        this.activity = activity;
    }

    /**
     * Room for the fill system's cap of particles (RenderSettings.maxCount), as FillMetrics has.
     */
    static ByteBuffer allocate(int bytesPerParticle) {
        final int capacity = ConfigHolder.getInstance().settings.maxCount;
        return ByteBuffer.allocateDirect(capacity * bytesPerParticle).order(ByteOrder.nativeOrder());
    }
}
