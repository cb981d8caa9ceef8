package unnamed;

import android.graphics.RectF;

import java.util.ArrayList;

/**
 * One skin: its sprites and points, the view and shader settings of rest and filling, the fill
 * limits and the colour regions of the skin texture. Built by SceneController.loadSkin.
 */
public final class LevelConfig {
    public final SceneController scene;
    public int id;
    public int variant;
    public SkinResources skinResources;
    public ImageElement glassTop;
    public GlassElement glass;
    public ImageElement glassMask;
    public BottleElement bottle;
    public SkinSprite white;
    public SkinStyle style;
    /** View scale and vertical offset at rest (heightRatio, fittedHeight) and while filling. */
    public float heightRatio;
    public float fittedHeight;
    public float defaultRatio;
    public float defaultFittedHeight;
    /** Margins left, top, right and bottom around the glass's inner area for fillBounds. */
    public final RectF padding = new RectF();
    public float shaderStart;
    public float shaderEnd;
    public float shaderX;
    public float shaderY;
    public int maxParticles;
    public int maxFill;
    public final BoundingBox restBounds = new BoundingBox();
    public BoundingBox fillBounds;
    public boolean followTilt;
    public float surfaceOffset;
    /** Hue regions of the skin texture; the renderer reads it under its lock. */
    public final ArrayList<ColorRegion> regions = new ArrayList<>();
    public ColorRegion focusTarget;
    /** Stays 0: the GL view is transparent over the camera and background views. */
    public int backgroundColor;

    public LevelConfig(SceneController scene) {
        this.scene = scene;
    }

    /**
     * The vertical offset that keeps the bottom of a view of the given height in place when it is
     * scaled by ratio: ratio 1 gives 0, a larger ratio a negative offset that moves the view up.
     */
    public float fitHeight(float height, float ratio) {
        return (1.0f - ratio) * height / 2.0f;
    }
}
