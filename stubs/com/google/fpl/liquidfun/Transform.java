// Stand-in for LiquidFun's Transform (native LiquidFun, not served by any registry here): a
// position and an angle applied to a shape.
package com.google.fpl.liquidfun;

public class Transform {
    float x, y, angle;

    public void setIdentity() {
        x = 0.0f;
        y = 0.0f;
        angle = 0.0f;
    }
}
