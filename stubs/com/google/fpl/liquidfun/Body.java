// Stand-in for LiquidFun's Body (native LiquidFun, not served by any registry here): a pose and the
// fixtures that particles collide with while the body is active.
package com.google.fpl.liquidfun;

import java.util.ArrayList;

public class Body {
    final ArrayList<Fixture> fixtures = new ArrayList<>();
    volatile float x, y, angle;
    volatile boolean active = true;

    Body(BodyDef def) {
    }

    public Fixture createFixture(Shape shape, float density) {
        Fixture fixture = new Fixture(shape);
        fixtures.add(fixture);
        return fixture;
    }

    public void setTransform(float x, float y, float angle) {
        this.x = x;
        this.y = y;
        this.angle = angle;
    }

    public void setActive(boolean active) {
        this.active = active;
    }
}
