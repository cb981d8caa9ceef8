// Stand-in for LiquidFun's Shape (native LiquidFun, not served by any registry here): a list of
// (x, y) vertices, closed for a polygon, open for a chain.
package com.google.fpl.liquidfun;

public abstract class Shape {
    float[] vertices = new float[0];
    boolean closed;

    /** The vertices moved by angle and (x, y). */
    static float[] place(float[] local, float x, float y, float angle) {
        float cos = (float) Math.cos(angle), sin = (float) Math.sin(angle);
        float[] out = new float[local.length];
        for (int i = 0; i < local.length; i += 2) {
            out[i] = x + cos * local[i] - sin * local[i + 1];
            out[i + 1] = y + sin * local[i] + cos * local[i + 1];
        }
        return out;
    }

    /** Even-odd test of a point against a closed outline. */
    static boolean inside(float[] v, float x, float y) {
        boolean in = false;
        for (int i = 0, j = v.length - 2; i < v.length; j = i, i += 2) {
            if ((v[i + 1] > y) != (v[j + 1] > y)
                    && x < (v[j] - v[i]) * (y - v[i + 1]) / (v[j + 1] - v[i + 1]) + v[i]) {
                in = !in;
            }
        }
        return in;
    }
}
