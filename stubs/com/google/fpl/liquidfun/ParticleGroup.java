// Stand-in for LiquidFun's ParticleGroup (native LiquidFun, not served by any registry here): a
// contiguous range [index, index + count) of its system's particle buffers. `new ParticleGroup(handle)`
// is a wrapper that reaches the group registered under that handle.
package com.google.fpl.liquidfun;

public class ParticleGroup {
    public long a;
    ParticleSystem system;
    int index, count;
    long groupFlags;

    public ParticleGroup(long handle) {
        a = handle;
    }

    public long getGroupFlags() {
        return liquidfunJNI.ParticleGroup_getGroupFlags(a, this);
    }
}
