// Stand-in for the com.wiyun.engine 2D engine: a point.
package com.wiyun.engine.types;

/** A point in engine coordinates (origin bottom-left). */
public class WYPoint {
    public float x;
    public float y;

    public static WYPoint make(float x, float y) {
        WYPoint p = new WYPoint();
        p.x = x;
        p.y = y;
        return p;
    }
}
