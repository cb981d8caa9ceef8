package unnamed;

import java.util.ArrayList;

/**
 * Settings shared by the engine, which writes them each frame, and the liquid renderer.
 */
public final class RenderSettings {
    /** Particle cap of the fill system; loadSkin sets it again, the engine is built before. */
    public int maxCount = 1000;
    public float damping = 0.97f;
    public int tintColor;
    /** The glass mask sprite: the liquid's background is drawn in its bounds. */
    public SkinSprite viewport;
    /** The liquid area drawn (the skin's rest or fill area), and the area it is clipped to. */
    public BoundingBox bounds;
    public final BoundingBox contentBounds = new BoundingBox();
    /** The pour line: from origin (pour point) to direction (stream end), surface at the neck. */
    public final ForceSettings force = new ForceSettings();
    public final ArrayList<ParticleHolder> particleHolders = new ArrayList<>();
    /** GL id of the skin texture. */
    public int backgroundTexture;
    /** The outline pass: the blurred coverage where the liquid begins, and its soft edge up to 0.6. */
    public float thresholdLow = 0.2f;
    public float thresholdHigh = 0.5f;
    public float smoothness = 0.1f;
    /** Scales the glow passes' blur step, which is 5.33 / bounds height times this. */
    public float blurX = 1.0f;
    public float blurY = 1.0f;
    public float restWidth;
    public float restAlpha;
    public float width;
    public float alpha;
}
