// Stand-in for LiquidFun's ChainShape (native LiquidFun, not served by any registry here): an open
// polyline that particles cannot cross.
package com.google.fpl.liquidfun;

public class ChainShape extends Shape {
    public void createChain(float[] xy, int count) {
        vertices = java.util.Arrays.copyOf(xy, count * 2);
    }
}
