/*
 * Draws one stage of the level scene into a VertexBatch by loading the shared GridShape.GRID with
 * a layer sprite's texture region and bounds and appending it. The stage chosen at construction
 * selects the layer: 0 is the fill layer, drawn only while the root layer's fillProgress is above
 * 0 and turned and offset by its flow state; 1, 2 and 3 are the background, surface and terrain
 * layers; other stages draw nothing. The no-argument constructor uses stage 4, whose applyState
 * only stores the scene controller.
 */
package unnamed;

import com.dorlavia.android.util.opengl.GridShape;
import com.dorlavia.android.util.opengl.VertexBatch;
import com.dorlavia.wine.free.MainActivity;

public final class RenderStep extends BaseRenderStep {
    public final int stage;

    public RenderStep(int stage) {
        this.stage = stage;
    }

    public RenderStep() {
        // Stage 4 has no draw case; this constructor also creates a DeferredAction bound to this
        // step.
        this.stage = 4;
        new DeferredAction(this, 12);
    }

    @Override
    public void applyState(SceneController sceneController, MainActivity mainActivity) {
        switch (this.stage) {
            case 4:
                // Stage 0 reads scene.rootLayer in draw, so scene must be set before drawing; for
                // stages other than 4 that is left to the base class.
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
        BoundingBox spriteBounds;
        Element layer;
        LiquidFiller liquidFiller;
        switch (this.stage) {
            case 0:
                liquidFiller = this.scene.rootLayer;
                // With no fill progress nothing is appended.
                if (liquidFiller.fillProgress > 0.0f) {
                    layer = LevelRegistry.fillLayer;
                    FlowState state = liquidFiller.flowState;
                    // Every stage writes into the same GridShape instance, so each draw must
                    // append before the next one reconfigures it.
                    GridShape grid = GridShape.GRID;
                    SkinSprite fillSprite = layer.content;
                    grid.textureRegion = fillSprite.region;
                    spriteBounds = fillSprite.bounds;
                    BoundingBox gridBounds = grid.bounds;
                    if (spriteBounds != null) {
                        gridBounds.left = spriteBounds.left;
                        gridBounds.top = spriteBounds.top;
                        gridBounds.right = spriteBounds.right;
                        gridBounds.bottom = spriteBounds.bottom;
                    }
                    // These bounds are copied without a null check, so the fill layer's sprite must
                    // have non-null bounds.
                    BoundingBox contentBounds = layer.content.bounds;
                    gridBounds.left = contentBounds.left;
                    gridBounds.top = contentBounds.top;
                    gridBounds.right = contentBounds.right;
                    gridBounds.bottom = contentBounds.bottom;
                    // Only stage 0 sets rotation and offsets; stages 1 to 3 do not set them on the
                    // shared shape.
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
                GridShape backgroundGrid = GridShape.GRID;
                // Stages 1 to 3 differ only in which LevelRegistry layer they read.
                SkinSprite backgroundSprite = backgroundLayer.content;
                backgroundGrid.textureRegion = backgroundSprite.region;
                spriteBounds = backgroundSprite.bounds;
                // When the sprite has no bounds, the shared shape keeps the bounds from the previous
                // draw.
                if (spriteBounds != null) {
                    BoundingBox gridBounds = backgroundGrid.bounds;
                    gridBounds.left = spriteBounds.left;
                    gridBounds.top = spriteBounds.top;
                    gridBounds.right = spriteBounds.right;
                    gridBounds.bottom = spriteBounds.bottom;
                }
                backgroundGrid.appendTo(vertexBatch);
                return;
            case 2:
                layer = LevelRegistry.surfaceLayer;
                GridShape surfaceGrid = GridShape.GRID;
                SkinSprite surfaceSprite = layer.content;
                surfaceGrid.textureRegion = surfaceSprite.region;
                spriteBounds = surfaceSprite.bounds;
                if (spriteBounds != null) {
                    BoundingBox gridBounds = surfaceGrid.bounds;
                    gridBounds.left = spriteBounds.left;
                    gridBounds.top = spriteBounds.top;
                    gridBounds.right = spriteBounds.right;
                    gridBounds.bottom = spriteBounds.bottom;
                }
                surfaceGrid.appendTo(vertexBatch);
                return;
            case 3:
                layer = LevelRegistry.terrainLayer;
                GridShape terrainGrid = GridShape.GRID;
                SkinSprite terrainSprite = layer.content;
                terrainGrid.textureRegion = terrainSprite.region;
                spriteBounds = terrainSprite.bounds;
                if (spriteBounds != null) {
                    BoundingBox gridBounds = terrainGrid.bounds;
                    gridBounds.left = spriteBounds.left;
                    gridBounds.top = spriteBounds.top;
                    gridBounds.right = spriteBounds.right;
                    gridBounds.bottom = spriteBounds.bottom;
                }
                terrainGrid.appendTo(vertexBatch);
                return;
            // Stage 4 and any other value fall here.
            default:
                return;
        }
    }
}
