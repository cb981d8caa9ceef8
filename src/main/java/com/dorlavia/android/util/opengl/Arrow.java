/*
 * A Shape for a horizontal bar that is full height at both ends and narrows over a tipLength
 * fraction of the width to a shaft tipWidth of the height. It writes 8 points as 16 floats, joins
 * them with an 11-index triangle strip, and can color the outer corners differently from the inner
 * points. DEFAULT_SHAPE is a shared instance that resets its transform and colors after each
 * append.
 */
package com.dorlavia.android.util.opengl;

import unnamed.BoundingBox;
import unnamed.GLHelper;

public final class Arrow extends Shape {
    // Fields
    public static final Arrow DEFAULT_SHAPE;

    public float tipLength;
    public float tipWidth;

    public Arrow(int vertexCount, int indexCount) { super(vertexCount, indexCount); }

    @Override
    public final int buildIndices(short[] shapeIndices, int shapeOffset, int vertexOffset) {
        short second, sixth;
        // Strip v, v, v+1, v+7, v+6, v+6, v+1, v+5, v+2, v+4, v+3 covers the left end, then the
        // shaft and the right end. The repeated v and v+6 yield zero-area triangles.
        shapeIndices[shapeOffset + 1] = shapeIndices[shapeOffset] = (short) vertexOffset;
        second = (short) (vertexOffset + 1);
        shapeIndices[shapeOffset + 2] = second;
        shapeIndices[shapeOffset + 3] = (short) (vertexOffset + 7);
        sixth = (short) (vertexOffset + 6);
        shapeIndices[shapeOffset + 4] = sixth;
        shapeIndices[shapeOffset + 5] = sixth;
        shapeIndices[shapeOffset + 6] = second;
        shapeIndices[shapeOffset + 7] = (short) (vertexOffset + 5);
        shapeIndices[shapeOffset + 8] = (short) (vertexOffset + 2);
        shapeIndices[shapeOffset + 9] = (short) (vertexOffset + 4);
        shapeIndices[shapeOffset + 10] = (short) (vertexOffset + 3);
        shapeOffset += 11;
        return shapeOffset;
    }

    @Override
    public final int fillVertices(float[] verticesArray, int vertexOffset, BoundingBox textureRegion) {
        // Every vertex samples the same texture point
        final int end = vertexCount + vertexOffset;
        while (vertexOffset < end) {
            verticesArray[vertexOffset++] = textureRegion.centerX();
            verticesArray[vertexOffset++] = textureRegion.centerY();
        }
        return vertexOffset;
    }

    @Override
    public final int fillVerticesTransformed(float[] vertices, int offset, BoundingBox bounds) {
        final int start = offset;
        // With setBounds(100, 20) and the defaults, inset = 0.95 * 20 * 0.5 = 9.5 and width *
        // tipLength = 15. The points are (-50,10), (-35,0.5), (35,0.5), (50,10), (50,-10),
        // (35,-0.5), (-35,-0.5) and (-50,-10).
        final float inset = (1 - tipWidth) * bounds.height() * 0.5f;
        vertices[offset++] = bounds.left;
        vertices[offset++] = bounds.top;
        vertices[offset++] = bounds.width() * tipLength + bounds.left;
        vertices[offset++] = bounds.top - inset;
        vertices[offset++] = bounds.right - bounds.width() * tipLength;
        vertices[offset++] = bounds.top - inset;
        vertices[offset++] = bounds.right;
        vertices[offset++] = bounds.top;
        vertices[offset++] = bounds.right;
        vertices[offset++] = bounds.bottom;
        vertices[offset++] = bounds.right - bounds.width() * tipLength;
        vertices[offset++] = bounds.bottom + inset;
        vertices[offset++] = bounds.width() * tipLength + bounds.left;
        vertices[offset++] = inset + bounds.bottom;
        vertices[offset++] = bounds.left;
        vertices[offset++] = bounds.bottom;

        // The loop steps one x,y pair at a time over the 16 floats written above, transforming
        // each point in place.
        for (int index = start; index < vertexCount + start; index += 2) {
            transformVertex(vertices, index);
        }
        return offset;
    }

    public final void setGradient(int[] argbArray) {
        if (argbArray.length != 2) {
            throw new IllegalStateException("colors.length " + argbArray.length + " must be 2");
        }
        // Allocated once with four floats per vertex (32 here) and reused, so setColors keeps a
        // reference to the same array that later calls overwrite.
        if (colorCache == null) colorCache = new float[vertexCount / GLUtil.GL_MODE.GL_2D.value * 4];
        for (int vertex = 0, i = 0; vertex < vertexCount / GLUtil.GL_MODE.GL_2D.value; vertex++) {
            int color = argbArray[1];
            // Vertices 0, 3, 4 and 7 are the four outer corners and take the first color. The four
            // inner shaft points take the second.
            if (vertex == 0 || vertex == 3 || vertex == 4 || vertex == 7) color = argbArray[0];
            colorCache[i++] = GLHelper.red(color);
            colorCache[i++] = GLHelper.green(color);
            colorCache[i++] = GLHelper.blue(color);
            colorCache[i++] = GLHelper.alpha(color);
        }
        setColors(colorCache);
    }

    @Override
    public final void appendTo(VertexBatch vb) {
        super.appendTo(vb);
        // Resetting the shared instance stops one caller's transform, texture region or colors
        // from leaking into the next caller's append.
        if (this == DEFAULT_SHAPE) super.reset();
    }

    static {
        DEFAULT_SHAPE = new Arrow(16, 11);
        DEFAULT_SHAPE.tipLength = 0.15f;
        DEFAULT_SHAPE.tipWidth 	= 0.05f;
    }

}
