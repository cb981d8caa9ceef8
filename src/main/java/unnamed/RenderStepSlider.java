package unnamed;

import android.graphics.Color;

import com.dorlavia.android.util.opengl.GridShape;
import com.dorlavia.android.util.opengl.VertexBatch;

/**
 * Draws a colour slider's handle, which grows into its track while the slider is open, as a plain
 * patch of the skin texture. While it opens and is open, the track shows the palette from top (0)
 * to bottom (1) as a touch reads it, with a cursor at (valueX, valueY). The cursor is placed from
 * those values every frame, so cursorChanged is not needed. Without a slider it draws nothing.
 */
public final class RenderStepSlider extends BaseRenderStep {
    public final ParticleSliderControl control;
    /** RGBA of the four vertices of a patch: the top two, then the bottom two. */
    private final float[] colors = new float[16];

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
        BoundingBox thumb = control.thumbRect;
        if (control.animProgress <= 0) {
            patch(vertexBatch, thumb.left, thumb.top, thumb.right, thumb.bottom, null);
            return;
        }
        // One gradient per pair of neighbouring palette colours, which blends as ColorMath does.
        int[] palette = BasePreferenceActivity.palette;
        int segments = palette.length - 1;
        for (int i = 0; i < segments; i++) {
            setColor(0, ColorMath.colorAt(palette, i / (float) segments));
            setColor(2, ColorMath.colorAt(palette, (i + 1) / (float) segments));
            patch(vertexBatch, thumb.left, thumb.top - thumb.height() * i / segments, thumb.right,
                    thumb.top - thumb.height() * (i + 1) / segments, colors);
        }
        // The cursor is a sixth of the track wide, the margin that snapping keeps inside the
        // track: black with a white centre, so it shows on light and dark colours.
        float x = thumb.left + control.valueX * thumb.width();
        float y = thumb.top - control.valueY * thumb.height();
        float half = thumb.width() / 12.0f;
        setColor(0, Color.BLACK);
        setColor(2, Color.BLACK);
        patch(vertexBatch, x - half, y + half, x + half, y - half, colors);
        patch(vertexBatch, x - half / 2, y + half / 2, x + half / 2, y - half / 2, null);
    }

    /** Gives two vertices, from the first, the colour as RGBA floats. */
    private void setColor(int vertex, int color) {
        for (int i = vertex * 4; i < vertex * 4 + 8; i += 4) {
            colors[i] = GLHelper.red(color);
            colors[i + 1] = GLHelper.green(color);
            colors[i + 2] = GLHelper.blue(color);
            colors[i + 3] = GLHelper.alpha(color);
        }
    }

    /** Appends the white patch over the given bounds, coloured per vertex (null for white). */
    private void patch(VertexBatch vertexBatch, float left, float top, float right, float bottom, float[] vertexColors) {
        GridShape grid = GridShape.GRID;
        grid.textureRegion = visualDescription.white.region;
        grid.bounds.left = left;
        grid.bounds.top = top;
        grid.bounds.right = right;
        grid.bounds.bottom = bottom;
        grid.setColors(vertexColors);
        grid.appendTo(vertexBatch);
    }
}
