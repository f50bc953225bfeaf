// Stand-in for the com.wiyun.engine 2D engine: an RGB colour.
package com.wiyun.engine.types;

/** An RGB colour, 0..255 per channel. */
public class WYColor3B {
    public final int r;
    public final int g;
    public final int b;

    public WYColor3B(int r, int g, int b) {
        this.r = r;
        this.g = g;
        this.b = b;
    }

    public static WYColor3B make(int r, int g, int b) {
        return new WYColor3B(r, g, b);
    }
}
