// Stand-in for LiquidFun's BodyDef (native LiquidFun, not served by any registry here): bodies start
// at the origin.
package com.google.fpl.liquidfun;

public class BodyDef {
}
