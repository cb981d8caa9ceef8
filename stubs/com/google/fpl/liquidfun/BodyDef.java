// Stand-in for LiquidFun's BodyDef (native LiquidFun, not served by any registry here).
package com.google.fpl.liquidfun;

public class BodyDef {
    public long a = liquidfunJNI.register(this);
    BodyType type = BodyType.staticBody;
    float x, y;

    public void setType(BodyType type) {
        this.type = type;
    }

    public void setPosition(float x, float y) {
        this.x = x;
        this.y = y;
    }
}
