// Stand-in for LiquidFun's ParticleGroupDef (native LiquidFun, not served by any registry here): the
// circles to fill with particles, their colour and flags.
package com.google.fpl.liquidfun;

import java.nio.ByteBuffer;

public class ParticleGroupDef {
    public long a = liquidfunJNI.register(this);
    long groupFlags;
    final byte[] color = new byte[4];
    float[] centers = new float[0];
    float circleRadius;

    /** Reads n (x, y) float pairs from absolute offset 0 of the buffer, in the buffer's byte order. */
    public void setCircleShapesFromVertexList(ByteBuffer buffer, int n, float radius) {
        centers = new float[n * 2];
        for (int i = 0; i < n * 2; i++) {
            centers[i] = buffer.getFloat(i * 4);
        }
        circleRadius = radius;
    }

    public void setGroupFlags(long groupFlags) {
        this.groupFlags = groupFlags;
    }

    public void setColor(ParticleColor particleColor) {
        System.arraycopy(particleColor.rgba, 0, color, 0, 4);
    }
}
