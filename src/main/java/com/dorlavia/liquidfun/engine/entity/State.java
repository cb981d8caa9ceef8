package com.dorlavia.liquidfun.engine.entity;

/**
 * The engine's state: at rest, pouring into the glass, pouring out of it, or paused with the
 * activity.
 */
public enum State {
    NORMAL,
    FILLING,
    EMPTYING,
    PAUSE
}
