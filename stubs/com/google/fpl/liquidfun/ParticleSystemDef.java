// Stand-in for LiquidFun's ParticleSystemDef (native LiquidFun, not served by any registry here).
package com.google.fpl.liquidfun;

public class ParticleSystemDef {
    float radius = 1.0f;
    int maxCount; // 0: no limit
    float dampingStrength = 1.0f;

    public void setRadius(float radius) {
        this.radius = radius;
    }

    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
    }

    public void setDampingStrength(float dampingStrength) {
        this.dampingStrength = dampingStrength;
    }
}
