package unnamed;

import com.dorlavia.android.util.opengl.GridShape;
import com.dorlavia.android.util.opengl.VertexBatch;
import com.dorlavia.wine.free.MainActivity;

/**
 * Draws one layer chosen by stage: 0 is the fill layer, 1 the background, 2 the surface and 3 the
 * terrain. Stage 4 only records the scene in applyState.
 */
public final class RenderStep extends BaseRenderStep {
    public final int stage;

    public RenderStep(int i) {
        this.stage = i;
    }

    public RenderStep() {
        // The no-argument form is stage 4, which draw ignores.
        this.stage = 4;
        new DeferredAction(this, 12);
    }

    @Override
    public void applyState(SceneController sceneController, MainActivity mainActivity) {
        // Stage 4 keeps the controller for itself; every other stage defers to the base class.
        switch (this.stage) {
            case 4:
                this.scene = sceneController;
                break;
            default:
                super.applyState(sceneController, mainActivity);
                break;
        }
    }

    private final void resetFrame(VertexBatch vertexBatch) {
    }

    @Override
    public final void draw(VertexBatch vertexBatch) {
        BoundingBox boundingBox2;
        Element layer;
        LiquidFiller liquidFiller;
        // Every stage writes into the single shared GridShape.GRID before appending it. Stages 1
        // to 3 never reset rotation or offset, so they keep whatever stage 0 last set.
        switch (this.stage) {
            case 0:
                liquidFiller = this.scene.rootLayer;
                // Nothing is drawn for stage 0 until fill progress is above zero.
                if (liquidFiller.fillProgress > 0.0f) {
                    layer = LevelRegistry.fillLayer;
                    FlowState state = liquidFiller.flowState;
                    GridShape grid = GridShape.GRID;
                    SkinSprite particleBody = layer.content;
                    grid.textureRegion = (BoundingBox) particleBody.region;
                    boundingBox2 = particleBody.bounds;
                    BoundingBox boundingBox5 = grid.bounds;
                    if (boundingBox2 != null) {
                        boundingBox5.left = boundingBox2.left;
                        boundingBox5.top = boundingBox2.top;
                        boundingBox5.right = boundingBox2.right;
                        boundingBox5.bottom = boundingBox2.bottom;
                    }
                    // These bounds are copied without a null check, so the fill layer's body must
                    // have non-null bounds.
                    BoundingBox boundingBox6 = layer.content.bounds;
                    boundingBox5.left = boundingBox6.left;
                    boundingBox5.top = boundingBox6.top;
                    boundingBox5.right = boundingBox6.right;
                    boundingBox5.bottom = boundingBox6.bottom;
                    // Rotation and offset follow the current flow state on every stage-0 draw.
                    grid.rotation = state.angle;
                    float offsetX = state.x;
                    float offsetY = state.y;
                    grid.offsetX = offsetX;
                    grid.offsetY = offsetY;
                    grid.appendTo(vertexBatch);
                    return;
                }
                return;
            case 1:
                Element backgroundLayer = LevelRegistry.backgroundLayer;
                GridShape grid2 = GridShape.GRID;
                SkinSprite backgroundParticleBody = backgroundLayer.content;
                grid2.textureRegion = (BoundingBox) backgroundParticleBody.region;
                boundingBox2 = backgroundParticleBody.bounds;
                // When the body has no bounds, the shared shape keeps the bounds from the previous
                // draw.
                if (boundingBox2 != null) {
                    BoundingBox boundingBox7 = grid2.bounds;
                    boundingBox7.left = boundingBox2.left;
                    boundingBox7.top = boundingBox2.top;
                    boundingBox7.right = boundingBox2.right;
                    boundingBox7.bottom = boundingBox2.bottom;
                }
                grid2.appendTo(vertexBatch);
                return;
            case 2:
                layer = LevelRegistry.surfaceLayer;
                GridShape grid3 = GridShape.GRID;
                SkinSprite surfaceParticleBody = layer.content;
                grid3.textureRegion = (BoundingBox) surfaceParticleBody.region;
                boundingBox2 = surfaceParticleBody.bounds;
                if (boundingBox2 != null) {
                    BoundingBox boundingBox8 = grid3.bounds;
                    boundingBox8.left = boundingBox2.left;
                    boundingBox8.top = boundingBox2.top;
                    boundingBox8.right = boundingBox2.right;
                    boundingBox8.bottom = boundingBox2.bottom;
                }
                grid3.appendTo(vertexBatch);
                return;
            case 3:
                layer = LevelRegistry.terrainLayer;
                GridShape grid4 = GridShape.GRID;
                SkinSprite terrainParticleBody = layer.content;
                grid4.textureRegion = (BoundingBox) terrainParticleBody.region;
                boundingBox2 = terrainParticleBody.bounds;
                if (boundingBox2 != null) {
                    BoundingBox boundingBox9 = grid4.bounds;
                    boundingBox9.left = boundingBox2.left;
                    boundingBox9.top = boundingBox2.top;
                    boundingBox9.right = boundingBox2.right;
                    boundingBox9.bottom = boundingBox2.bottom;
                }
                grid4.appendTo(vertexBatch);
                return;
            default:
                return;
        }
    }
}
