/*
 * Collects shapes into growable position, texture, color and index arrays and draws them with
 * GLES20 as triangle strips. Shape.appendTo writes straight into the public arrays and counts, and
 * addSprite records where each sprite's index range begins. flush copies the arrays into NIO
 * buffers, draws each range with its sprite bound, recycles the fragments and zeroes the counts,
 * so the next frame starts empty.
 */
package com.dorlavia.android.util.opengl;

import android.opengl.GLES20;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;
import java.util.ArrayList;

import unnamed.BatchFragment;
import unnamed.BatchSprite;
import unnamed.GLHelper;
import unnamed.ShaderProgram;

/**
 * Draws <b>multiple {@link Shape}s</b> at once.
 * <p>
 * Shapes are appended with {@link Shape#appendTo}; {@link #addSprite} starts a new fragment that is
 * drawn with the given sprite bound. Call {@link #flush} at the end.
 *
 * <pre>
 * VertexBatch vertexBatch = new VertexBatch(program);
 * ...
 * vertexBatch.addSprite(sprite1);
 * shape1.appendTo(vertexBatch);
 * vertexBatch.addSprite(sprite2);
 * shape2.appendTo(vertexBatch);
 * ...
 * vertexBatch.flush();
 * </pre>
 */
public final class VertexBatch {

    public FloatBuffer vertexBuffer;
    public FloatBuffer textureBuffer;
    public FloatBuffer colorBuffer;
    public ShortBuffer indexBuffer;
    /**
     * Holds BatchFragments from earlier flushes for addSprite to reuse.
     */
    public final ArrayList pool;
    /**
     * Counts position floats; indexCount counts shorts used in indices.
     */
    public int vertexCount;
    public int indexCount;
    public float[] vertices;
    public float[] textureCoords;
    public short[] indices;
    public float[] colors;
    /**
     * Fragments in the order addSprite added them, so their firstIndex values never decrease
     * between flushes.
     */
    public final ArrayList pending;
    public final ShaderProgram program;
    public final GLUtil.GL_MODE mode;

    /**
     * Create a {@link VertexBatch}
     */
    public VertexBatch(ShaderProgram program) {
        pool = new ArrayList();
        pending = new ArrayList();
        this.program = program;
        // Starts with room for 100 two-float points, their 400 color floats and 600 indices;
        // Shape.appendTo grows the arrays as needed.
        vertices = new float[20 * 10];
        textureCoords = new float[20 * 10];
        colors = new float[400];
        indices = new short[10 * 60];
        mode = GLUtil.GL_MODE.GL_2D;
    }

    /**
     * Draw and start from fresh.
     */
    public final void flush() {
        // Make the buffers
        vertexBuffer = GLHelper.toFloatBuffer(vertices, vertexBuffer,
            vertexCount / this.mode.value * 2);
        // Copies only the used part: two floats per point for positions and texture coordinates,
        // four for colors.
        textureBuffer = GLHelper.toFloatBuffer(textureCoords, textureBuffer,
                vertexCount / this.mode.value * 2);
        colorBuffer = GLHelper.toFloatBuffer(colors, colorBuffer,
            vertexCount / this.mode.value * 4);
        ShortBuffer indexBuffer = this.indexBuffer;
        if (indexBuffer == null) {
            // A new buffer holds the whole indices array at two bytes per short in native order.
            // Because appendTo nulls it whenever the array grows, a reused buffer is never too
            // small to take the used indexCount.
            ByteBuffer byteBuffer = ByteBuffer.allocateDirect(indices.length * 2);
            byteBuffer.order(ByteOrder.nativeOrder());
            indexBuffer = byteBuffer.asShortBuffer();
            indexBuffer.position(0);
            GLUtilNative.copyShorts(indices, indexBuffer, indices.length);
        } else {
            indexBuffer.position(0);
            GLUtilNative.copyShorts(indices, indexBuffer, indexCount);
        }
        this.indexBuffer = indexBuffer;
        // Draw it, fragment by fragment
        final ArrayList tmp_pending_dls = pending;
        final int num_pending_dls = tmp_pending_dls.size();
        if (num_pending_dls != 0) {
            final BatchFragment pending_dl = (BatchFragment) tmp_pending_dls.get(0);
            // Indices before the first sprite are drawn with none bound; with the first fragment
            // at 0 this range is empty and draws nothing.
            drawRange(null, 0, pending_dl.firstIndex);
            int i = 0;
            // Example: fragments at 0 and 11 with indexCount 17 draw [0,11) with the first sprite
            // and [11,17) with the second.
            while (i < num_pending_dls - 1) {
                final BatchFragment cur = ((BatchFragment) tmp_pending_dls.get(i++));
                final BatchFragment next = ((BatchFragment) tmp_pending_dls.get(i));
                drawRange(cur, cur.firstIndex, next.firstIndex);
            }
            final BatchFragment last = ((BatchFragment) tmp_pending_dls.get(num_pending_dls - 1));
            drawRange(last, last.firstIndex, indexCount);
        } else {
            drawRange(null, 0, indexCount);
        }
        // Clean up, recycling the fragments
        for (int i = 0; i < pending.size(); i++) {
            // The fragments keep their sprite references until addSprite reuses them.
            pool.add((BatchFragment) pending.get(i));
        }
        pending.clear();
        indexCount = 0;
        vertexCount = 0;
    }

    public final void drawRange(final BatchFragment fragment, final int from, final int to) {
        final BatchSprite subSprite;
        // Bind the fragment's sprite, if any
        if (fragment != null) {
            subSprite = fragment.sprite;
            // beginDraw and endDraw run even when the range is empty.
            subSprite.beginDraw();
        } else {
            subSprite = null;
        }
        if (to > from) {
            FloatBuffer vertexBuffer = this.vertexBuffer;
            FloatBuffer textureBuffer = this.textureBuffer;
            FloatBuffer colorBuffer = this.colorBuffer;
            ShaderProgram program = this.program;
            // The sampler reads texture unit 0; positions and texture coordinates take two floats
            // per point and colors four.
            GLES20.glUniform1i(program.textureHandle, 0);
            GLES20.glEnableVertexAttribArray(program.texCoordHandle);
            GLES20.glVertexAttribPointer(program.texCoordHandle, 2, GLES20.GL_FLOAT, false, 0, textureBuffer);
            GLES20.glEnableVertexAttribArray(program.positionHandle);
            GLES20.glVertexAttribPointer(program.positionHandle, 2, GLES20.GL_FLOAT, false, 0, vertexBuffer);
            if (colorBuffer != null) {
                GLES20.glEnableVertexAttribArray(program.colorHandle);
                GLES20.glVertexAttribPointer(program.colorHandle, 4, GLES20.GL_FLOAT, false, 0, colorBuffer);
            }
            // Setting the position makes glDrawElements read from index from, drawing to - from
            // indices as one strip.
            indexBuffer.position(from);
            GLES20.glDrawElements(GLES20.GL_TRIANGLE_STRIP, to - from,
                    GLES20.GL_UNSIGNED_SHORT, indexBuffer);
        }
        // Clean up
        if (subSprite != null) {
            subSprite.endDraw();
        }
    }

    /**
     * Starts a fragment drawn with the given {@link BatchSprite}, does not draw immediately. Use {@link #flush} to draw.
     */
    public final void addSprite(final BatchSprite sprite) {
        BatchFragment fragment;
        if (pool.size() > 0) {
            fragment = ((BatchFragment) pool.remove(0));
        } else {
            fragment = new BatchFragment();
        }
        fragment.sprite = sprite;
        // Shapes appended after this call, up to the next addSprite or flush, fall in this
        // fragment; two calls in a row leave an empty range.
        fragment.firstIndex = indexCount;
        pending.add(fragment);
    }
}
