package com.dorlavia.android.util.opengl;

import java.nio.ShortBuffer;

public abstract class GLUtilNative {

    /**
     * Copies the first count shorts of src into dst from its position, then rewinds dst.
     */
    public static void copyShorts(short[] src, ShortBuffer dst, int count) {
        dst.put(src, 0, count);
        dst.position(0);
    }
}
