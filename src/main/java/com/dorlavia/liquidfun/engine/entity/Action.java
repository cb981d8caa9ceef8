package com.dorlavia.liquidfun.engine.entity;

/**
 * What the engine reports to its action listeners, with a value: the glass is full or got nothing
 * from a pour, the fill ratio while filling, the shake level, the pour-out level, and the end of a
 * long pour-out.
 */
public enum Action {
    MSG_FULL,
    MSG_NO_FILL,
    FILLING,
    SHAKE,
    SHAKING,
    EMPTYING,
    HA
}
