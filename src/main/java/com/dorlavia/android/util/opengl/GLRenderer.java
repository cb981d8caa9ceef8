package com.dorlavia.android.util.opengl;

/**
 * Holds the ways a renderer can spread its view size over the screen's aspect ratio.
 */
public interface GLRenderer {
    enum ScreenMode {
        FIXED_HEIGHT, FIXED_WIDTH, FULL_SCREEN
    }
}
