/*
 * Base for 2D shapes that write themselves into a VertexBatch. Subclasses supply three writers:
 * positions transformed by scale, rotation and offset; texture coordinates from textureRegion; and
 * triangle-strip indices. appendTo grows the batch arrays, calls the writers at the batch's
 * current counts, checks each wrote exactly its declared size, fills colors and advances the
 * counts.
 */
package com.dorlavia.android.util.opengl;

import unnamed.BoundingBox;
import unnamed.GeometryUtil;

public abstract class Shape {

    public BoundingBox textureRegion;
    public final BoundingBox bounds;
    /**
     * Counts position floats rather than points; colors take four floats per point.
     */
    public final int vertexCount;
    public final int indexCount;
    public float scaleX;
    public float scaleY;
    public float rotation;
    public float offsetX;
    public float offsetY;
    /**
     * colors is the array appendTo copies, and null means opaque white; colorCache is a buffer a
     * subclass may keep for reuse.
     */
    public float colors[], colorCache[];

    public Shape(int vertexCount, int indexCount) {
        bounds = new BoundingBox();
        this.vertexCount = vertexCount;
        this.indexCount = indexCount;
        reset();
    }

    public abstract int buildIndices(short[] indices, int offset,
        int verticesPosition);

    public abstract int fillVertices(float[] vertices, int offset,
        BoundingBox bounds);

    public abstract int fillVerticesTransformed(float[] vertices, int offset,
        BoundingBox bounds);

    /**
     * Throws when a writer's output differs from its declared size, which keeps the batch offsets
     * aligned for later shapes.
     */
    public static void checkLength(final int start, final int end,
        final int declaredSize, final String what) {
        final int measuredSize = end - start;
        if (measuredSize != declaredSize) {
            throw new IllegalStateException(what + " length " + measuredSize
                + " != of declaredSize " + declaredSize);
        }
    }

    /**
     * Scales about the origin, rotates when rotation is nonzero, then translates. Example: (2,1)
     * with scaleX 2 and offsetX 10 becomes (14,1).
     */
    public final void transformVertex(float[] vertices, int offset) {
        float x = vertices[offset];
        float y = vertices[offset + 1];
        x -= 0;
        y -= 0;
        x *= scaleX;
        y *= scaleY;
        if (rotation != 0) {
            final float cx = GeometryUtil.rotateX(x, y, rotation);
            final float cy = GeometryUtil.rotateY(x, y, rotation);
            x = cx;
            y = cy;
        }
        x += 0 + offsetX;
        y += 0 + offsetY;
        vertices[offset] = x;
        vertices[offset + 1] = y;
    }

    public void appendTo(VertexBatch vb) {

        // Grow the batch arrays when needed; a replaced array drops its buffer
        final float[] oldVertices = vb.vertices;
        final int verticesSize = vb.vertexCount + vertexCount;
        // A grown array gets 100 spare slots. Nulling the matching buffer makes flush create a new
        // one rather than reuse a buffer sized for the old array, as it does for the index buffer.
        if (verticesSize > oldVertices.length) {
            vb.vertices = new float[verticesSize + 100];
            System.arraycopy(oldVertices, 0, vb.vertices, 0, oldVertices.length);
            vb.vertexBuffer = null;
        }
        final float[] oldTextureCoords = vb.textureCoords;
        final int textureSize = vb.vertexCount + vertexCount;
        if (textureSize > oldTextureCoords.length) {
            vb.textureCoords = new float[textureSize + 100];
            System.arraycopy(oldTextureCoords, 0, vb.textureCoords, 0, oldTextureCoords.length);
            vb.textureBuffer = null;
        }
        final float[] oldColors = vb.colors;
        final int colorsSize = (vb.vertexCount + vertexCount) / vb.mode.value * 4;
        if (colorsSize > oldColors.length) {
            vb.colors = new float[colorsSize + 100];
            System.arraycopy(oldColors, 0, vb.colors, 0, oldColors.length);
            vb.colorBuffer = null;
        }
        final short[] oldIndices = vb.indices;
        final int indicesSize = vb.indexCount + indexCount;
        if (indicesSize > oldIndices.length) {
            vb.indices = new short[indicesSize + 100];
            System.arraycopy(oldIndices, 0, vb.indices, 0, oldIndices.length);
            vb.indexBuffer = null;
        }
        final int verticesEnd = fillVerticesTransformed(vb.vertices,
            vb.vertexCount, bounds);
        checkLength(vb.vertexCount, verticesEnd, vertexCount, "Vertexes");
        final int texturesEnd = fillVertices(vb.textureCoords,
            vb.vertexCount, textureRegion);
        checkLength(vb.vertexCount, texturesEnd, vertexCount, "Textures");
        final int colorsStart = vb.vertexCount / GLUtil.GL_MODE.GL_2D.value * 4;
        int colorsEnd;
        // Without colors, each point gets 1,1,1,1; for Arrow's 16 floats that is 8 points and 32
        // color floats.
        if (colors == null) {
            colorsEnd = colorsStart;
            for (int i = 0; i < vertexCount / GLUtil.GL_MODE.GL_2D.value; i++) {
                vb.colors[colorsEnd++] = 1;
                vb.colors[colorsEnd++] = 1;
                vb.colors[colorsEnd++] = 1;
                vb.colors[colorsEnd++] = 1;
            }
        } else {
            System.arraycopy(colors, 0, vb.colors, colorsStart,
                colors.length);
            colorsEnd = colorsStart + colors.length;
        }
        checkLength(colorsStart, colorsEnd, vertexCount / GLUtil.GL_MODE.GL_2D.value * 4, "Colors");
        // Passes the index of the first new point, so a batch already holding 24 floats makes this
        // shape's indices start at 12.
        final int indicesEnd = buildIndices(vb.indices, vb.indexCount,
            vb.vertexCount / GLUtil.GL_MODE.GL_2D.value);
        checkLength(vb.indexCount, indicesEnd, indexCount, "Indices");
        // Counts advance only after every check passes, so a throw above leaves them unchanged and
        // the next append overwrites the partial data.
        vb.vertexCount += vertexCount;
        vb.indexCount += indexCount;

    }

    /**
     * Restores the identity transform, white colors and no texture region; the constructor calls
     * it, so every shape starts in this state.
     */
    public void reset() {
        scaleX = scaleY = 1;
        rotation = 0;
        offsetX = offsetY = 0;
        textureRegion = null;
        colors = null;
    }

    /**
     * Null is accepted and means white. The array is stored by reference, so later changes to it
     * show up in the next append.
     */
    public final void setColors(float[] colors) {
        if (colors != null) {
            final int len = colors.length;
            final int expectedLen = vertexCount / GLUtil.GL_MODE.GL_2D.value * 4;
            if (len != expectedLen) {
                throw new IllegalStateException("colors.length " + len
                    + " must be " + expectedLen);
            }
        }
        this.colors = colors;
    }

    public final void setBounds(float width, float height) {
        // Centers the box on the origin with y up. Example: setBounds(4, 2) gives left -2, right
        // 2, top 1, bottom -1.
        this.bounds.left = -width * 0.5f;
        this.bounds.top = height * 0.5f;
        this.bounds.right = width * 0.5f;
        this.bounds.bottom = -height * 0.5f;
    }
}
