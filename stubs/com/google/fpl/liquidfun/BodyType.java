// Stand-in for LiquidFun's BodyType (native LiquidFun, not served by any registry here). Bodies of
// the stand-in never move by themselves, whatever their type.
package com.google.fpl.liquidfun;

public enum BodyType {
    staticBody, kinematicBody, dynamicBody
}
