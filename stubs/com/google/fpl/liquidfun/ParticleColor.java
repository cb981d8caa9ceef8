// Stand-in for LiquidFun's ParticleColor (native LiquidFun, not served by any registry here): one
// RGBA colour, a byte per channel.
package com.google.fpl.liquidfun;

public class ParticleColor {
    public long a = liquidfunJNI.register(this);
    final byte[] rgba = new byte[4];

    public void set(short r, short g, short b, short alpha) {
        rgba[0] = (byte) r;
        rgba[1] = (byte) g;
        rgba[2] = (byte) b;
        rgba[3] = (byte) alpha;
    }
}
