// Stand-in for the com.wiyun.engine 2D engine: an RGBA colour.
package com.wiyun.engine.types;

/** An RGBA colour, 0..255 per channel. */
public class WYColor4B {
    public final int r;
    public final int g;
    public final int b;
    public final int a;

    public WYColor4B(int r, int g, int b, int a) {
        this.r = r;
        this.g = g;
        this.b = b;
        this.a = a;
    }
}
