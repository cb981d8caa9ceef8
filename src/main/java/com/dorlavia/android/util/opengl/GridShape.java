/*
 * A Shape for a two-row grid of evenly spaced points over its bounds, drawn as one zigzag triangle
 * strip. Positions and texture coordinates share fillGrid, which lays points out row by row from
 * the top edge; only the position pass applies the transform. GRID is a shared two-column instance
 * that resets after each append.
 */
package com.dorlavia.android.util.opengl;

import unnamed.BoundingBox;

public final class GridShape extends Shape {
    public static final GridShape GRID;

    public final int columns;
    public final int rows;

    public GridShape(int v) {
        // For v columns the shape holds 2v points of two floats each and 2v+2 indices. For GRID
        // (v=2) that is 8 floats and 6 indices.
        super(v * 2 * GLUtil.GL_MODE.GL_2D.value, (v + 1) * GLUtil.GL_MODE.GL_2D.value);
        columns = v;
        rows = 2;
    }

    @Override
    public final int fillVertices(float[] vertices, int offset, BoundingBox region) { return fillGrid(vertices, offset, region, false); }

    @Override
    public final int fillVerticesTransformed(float[] vertices, int offset, BoundingBox region) { return fillGrid(vertices, offset, region, true); }

    @Override
    public final int buildIndices(short[] indices, int offset, int pos) {
        final int start = offset;
        // For columns=2 and first vertex p this writes p, p, p+2, p+1, p+3, p+3. Each new index is
        // the one two places back plus 1, so the strip alternates between the top and bottom rows.
        indices[offset + 1] = indices[offset] = (short) pos;
        offset += 3;
        indices[offset + -1] = (short) (pos + columns);
        for (int i = 0; i < columns * 2 - 2; i++) {
            indices[offset] = (short) (indices[offset - 2] + 1);
            offset++;
        }
        indices[offset] = indices[offset - 1];
        offset++;
        // Repeat the first strip, shifted by one row each time
        final int end = offset;
        // With rows fixed at 2 this loop never runs; for more rows it would copy the strip,
        // shifted by one row of vertices per line.
        for (int line = 1; line < rows - 1; line++) {
            for (int j = start; j < end; j++) {
                indices[offset] = (short) (line * columns + indices[j]);
                offset++;
            }
        }
        return offset;
    }

    public final int fillGrid(float[] vertices, int offset, BoundingBox region, boolean applyTransform) {
        // Points are evenly spaced from edge to edge, so columns=2 puts them at the left and right
        // edges.
        float stepX = region.width() / (columns - 1);
        float stepY = region.height() / (rows - 1);
        for (int y = 0; y < rows; y++) {
            // y decreases from top, following setBounds, where top is positive.
            float curY = region.top - y * stepY;
            for (int x = 0; x < columns; x++) {
                vertices[offset] = x * stepX + region.left;
                vertices[offset + 1] = curY;
                if (applyTransform) transformVertex(vertices, offset);
                offset += GLUtil.GL_MODE.GL_2D.value;
            }
        }
        return offset;
    }

    static {
        GRID = new GridShape(2);
    }

    @Override
    public final void appendTo(VertexBatch vb) {
        super.appendTo(vb);
        if (this == GRID) super.reset();
    }

}
