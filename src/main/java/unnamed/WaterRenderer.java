package unnamed;

import android.graphics.PointF;

import com.dorlavia.wine.free.MainActivity;

/**
 * The liquid's GL objects: the particle buffers, two 128x128 targets and the pass renderers, plus
 * the matrices VariantHolder (kind 10) fills each frame. Build it on the GL thread.
 */
public final class WaterRenderer {
    public final float[] outputMatrix = new float[16];
    public final float[] particleMatrix = new float[16];
    public final float[] backgroundMatrix = new float[16];
    public final SceneController scene;
    public final ParticleBuffers particleBuffers;
    public final FrameBuffer primaryBuffer = new FrameBuffer(128, 128);
    public final FrameBuffer secondaryBuffer = new FrameBuffer(128, 128);
    public final QuadRenderer quadRenderer = new QuadRenderer();
    public final BlurRenderer blurRenderer = new BlurRenderer();
    public final GlowRenderer glowRenderer = new GlowRenderer();
    public final OutlineRenderer outlineRenderer = new OutlineRenderer();

    public WaterRenderer(MainActivity activity, SceneController scene) {
        this.scene = scene;
        particleBuffers = new ParticleBuffers(activity);
    }

    /**
     * Turns a world point into texture coordinates of the targets, which show a square as high as
     * bounds around its centre: the centre becomes (0.5, 0.5), and a bounds height is 1.
     */
    public static void normalizePoint(BoundingBox bounds, PointF point) {
        point.set((point.x - bounds.centerX()) / bounds.height() + 0.5f, (point.y - bounds.centerY()) / bounds.height() + 0.5f);
    }
}
