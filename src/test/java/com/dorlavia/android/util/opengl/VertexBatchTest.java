/*
 * Robolectric tests of VertexBatch. The first queues two recording sprites, each followed by a
 * shape, and checks the positions, indices and colours the shapes wrote. It then checks that flush
 * releases each sprite in order and leaves the batch empty. The second checks that a shape writing
 * the wrong count is refused without touching the batch.
 */
package com.dorlavia.android.util.opengl;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import unnamed.BatchSprite;
import unnamed.BoundingBox;
import unnamed.ShaderProgram;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class VertexBatchTest {

    /** Records when it is bound and where the batch's index buffer stood when it was released. */
    static final class RecordingSprite implements BatchSprite {
        final String name;
        final List<String> log;
        final VertexBatch batch;

        RecordingSprite(String name, List<String> log, VertexBatch batch) {
            this.name = name;
            this.log = log;
            this.batch = batch;
        }

        @Override public void beginDraw() { log.add(name + " begin"); }

        /**
         * Logging the index buffer's position at release records how far drawing had got: the test
         * expects 0 for a and 6 for b.
         */
        @Override public void endDraw() { log.add(name + " end@" + batch.indexBuffer.position()); }
    }

    @Test
    public void shapesBetweenSpritesAreDrawnFragmentByFragmentAndTheBatchStartsAfresh() {
        VertexBatch batch = new VertexBatch(new ShaderProgram());
        List<String> log = new ArrayList<>();

        batch.addSprite(new RecordingSprite("a", log, batch));
        // GridShape.GRID and Arrow.DEFAULT_SHAPE are shared instances, so the region and size set
        // here stay on them for any later user.
        GridShape.GRID.textureRegion = new BoundingBox(0, 0, 1, 1);
        GridShape.GRID.setBounds(4, 2);
        GridShape.GRID.appendTo(batch);

        batch.addSprite(new RecordingSprite("b", log, batch));
        Arrow arrow = Arrow.DEFAULT_SHAPE;
        arrow.textureRegion = new BoundingBox(0, 0, 1, 1);
        arrow.setBounds(100, 20);
        arrow.setGradient(new int[] {0xFF0000FF, 0x80FF0000});
        arrow.appendTo(batch);

        // The count is 24 position floats: the grid adds 4 vertices and the arrow 8, two floats
        // each. setBounds(4, 2) centres the grid at ±2, ±1, and setBounds(100, 20) puts the
        // arrow's corners at ±50, ±10 and its inner points at ±35, ±0.5.
        assertEquals(24, batch.vertexCount);
        assertEquals(17, batch.indexCount);
        assertArrayEquals(new float[] {-2, 1, 2, 1, -2, -1, 2, -1,
                        -50, 10, -35, 0.5f, 35, 0.5f, 50, 10, 50, -10, 35, -0.5f, -35, -0.5f, -50, -10},
                Arrays.copyOf(batch.vertices, 24), 1e-5f);
        // The arrow's indices are offset by the grid's 4 vertices, so they run from 4 to 11.
        assertArrayEquals(new short[] {0, 0, 2, 1, 3, 3, 4, 4, 5, 11, 10, 10, 5, 9, 6, 8, 7},
                Arrays.copyOf(batch.indices, 17));
        float[] white = {1, 1, 1, 1};
        float[] outer = {0, 0, 1, 1};
        float[] inner = {1, 0, 0, 128 / 255f};
        // Colours are four floats per vertex, r, g, b, a. 0xFF0000FF becomes 0, 0, 1, 1 and
        // 0x80FF0000 becomes 1, 0, 0, 128/255. The grid's last vertex stays white, the arrow's
        // first and last take the outer colour and its second the inner one.
        assertArrayEquals(white, Arrays.copyOfRange(batch.colors, 12, 16), 1e-6f);
        assertArrayEquals(outer, Arrays.copyOfRange(batch.colors, 16, 20), 1e-6f);
        assertArrayEquals(inner, Arrays.copyOfRange(batch.colors, 20, 24), 1e-6f);
        assertArrayEquals(outer, Arrays.copyOfRange(batch.colors, 44, 48), 1e-6f);

        batch.flush();

        // flush begins and ends each sprite in queue order; afterwards the counts are zero,
        // pending is empty and both sprites' entries sit in pool.
        assertEquals(Arrays.asList("a begin", "a end@0", "b begin", "b end@6"), log);
        assertEquals(0, batch.vertexCount);
        assertEquals(0, batch.indexCount);
        assertEquals(0, batch.pending.size());
        assertEquals(2, batch.pool.size());
    }

    @Test
    public void shapesThatWriteTheWrongCountsAreRefused() {
        VertexBatch batch = new VertexBatch(new ShaderProgram());
        // Declares 8 vertex floats, but its transformed fill advances by 6, so appendTo must throw
        // with this length message and leave both counts at zero.
        Shape shortShape = new Shape(8, 6) {
            @Override public int buildIndices(short[] indices, int offset, int position) { return offset + 6; }

            @Override public int fillVertices(float[] vertices, int offset, BoundingBox region) { return offset + 8; }

            @Override public int fillVerticesTransformed(float[] vertices, int offset, BoundingBox region) { return offset + 6; }
        };
        IllegalStateException e = assertThrows(IllegalStateException.class, () -> shortShape.appendTo(batch));
        assertEquals("Vertexes length 6 != of declaredSize 8", e.getMessage());
        assertEquals(0, batch.vertexCount);
        assertEquals(0, batch.indexCount);

        // A three-colour gradient is refused, while the two-colour one above is accepted.
        assertThrows(IllegalStateException.class, () -> Arrow.DEFAULT_SHAPE.setGradient(new int[] {1, 2, 3}));
    }
}
