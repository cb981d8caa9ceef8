// Stand-in for LiquidFun's PolygonShape (native LiquidFun, not served by any registry here).
package com.google.fpl.liquidfun;

public class PolygonShape extends Shape {
    public PolygonShape() {
        closed = true;
    }

    public void setAsBox(float hx, float hy, float cx, float cy, float angle) {
        vertices = place(new float[] {-hx, -hy, hx, -hy, hx, hy, -hx, hy}, cx, cy, angle);
    }
}
