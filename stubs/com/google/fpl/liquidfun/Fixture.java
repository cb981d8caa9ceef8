// Stand-in for LiquidFun's Fixture (native LiquidFun, not served by any registry here): a copy of
// the shape it was made from.
package com.google.fpl.liquidfun;

public class Fixture {
    final float[] vertices;
    final boolean closed;

    Fixture(Shape shape) {
        this.vertices = shape.vertices.clone();
        this.closed = shape.closed;
    }
}
