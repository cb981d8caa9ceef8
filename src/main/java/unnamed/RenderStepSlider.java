package unnamed;

import com.dorlavia.android.util.opengl.GridShape;
import com.dorlavia.android.util.opengl.VertexBatch;

/**
 * Draws a colour slider's handle, which grows into its track while the slider is open, as a plain
 * patch of the skin texture. Without a slider it draws nothing.
 */
public final class RenderStepSlider extends RenderStep_Base {
    public final ParticleSliderControl control;

    public RenderStepSlider() {
        this(null);
    }

    public RenderStepSlider(ParticleSliderControl control) {
        this.control = control;
    }

    @Override
    public void draw(VertexBatch vertexBatch) {
        if (control == null) {
            return;
        }
        GridShape grid = GridShape.GRID;
        grid.textureRegion = visualDescription.white.region;
        BoundingBox thumb = control.thumbRect;
        grid.bounds.left = thumb.left;
        grid.bounds.top = thumb.top;
        grid.bounds.right = thumb.right;
        grid.bounds.bottom = thumb.bottom;
        grid.appendTo(vertexBatch);
    }
}
