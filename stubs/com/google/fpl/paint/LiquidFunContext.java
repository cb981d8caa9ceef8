// Stand-in for LiquidFun Paint's LiquidFunContext.BoundaryMode (outside code no registry here
// serves): what the world's boundary shapes do to particles. DESTROYER removes the particles that
// cross them; NONE leaves them.
package com.google.fpl.paint;

public final class LiquidFunContext {
    public enum BoundaryMode {
        DESTROYER, NONE
    }
}
