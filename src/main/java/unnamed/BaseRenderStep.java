package unnamed;

import com.dorlavia.android.util.opengl.VertexBatch;
import com.dorlavia.wine.free.MainActivity;

/**
 * One step of the renderer's layer list: bound to the engine when the scene is loaded, then
 * asked each frame to append its shapes to the batch.
 */
public abstract class BaseRenderStep {
    public SceneController scene;
    /** The skin the scene was loaded with. */
    public LevelConfig visualDescription;

    public void applyState(SceneController scene, MainActivity activity) {
        this.scene = scene;
    }

    public abstract void draw(VertexBatch vertexBatch);
}
