// Stand-in for the com.wiyun.engine 2D engine: a rectangle.
package com.wiyun.engine.types;

/** A rectangle given by its bottom-left corner and its size. */
public class WYRect {
    public float x;
    public float y;
    public float width;
    public float height;

    public static WYRect make(float x, float y, float width, float height) {
        WYRect r = new WYRect();
        r.x = x;
        r.y = y;
        r.width = width;
        r.height = height;
        return r;
    }
}
