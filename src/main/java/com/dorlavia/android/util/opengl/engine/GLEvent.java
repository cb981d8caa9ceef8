package com.dorlavia.android.util.opengl.engine;

/**
 * The type of a touch message. Components dispatch on the ordinal: 0 is a press, 1 and 4 end a
 * touch, 2 is a move.
 */
public enum GLEvent {
    ACTION_DOWN,
    ACTION_UP,
    ACTION_MOVE,
    UNKNOWN,
    ACTION_CANCEL
}
