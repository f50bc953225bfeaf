// Stand-in for the com.wiyun.engine 2D engine: the line drawn by a motion streak.
package com.wiyun.engine.nodes;

import com.wiyun.engine.Handles;
import com.wiyun.engine.types.WYColor3B;

import java.util.Arrays;

/** A line through points, with a width and a colour; it is reached by a handle. */
public class LineRibbon extends Node {
    private float lineWidth = 1;
    private WYColor3B color = WYColor3B.make(255, 255, 255);
    private float[] points = new float[64];
    private int count;

    LineRibbon() {
    }

    /** The ribbon behind a handle (MotionStreak.getRibbon). */
    public static LineRibbon from(int handle) {
        Object o = Handles.get(handle);
        return o instanceof LineRibbon ? (LineRibbon) o : null;
    }

    public void setLineWidth(float width) {
        lineWidth = width;
    }

    public void setColor(WYColor3B color) {
        this.color = color;
    }

    void addPoint(float x, float y) {
        if (count * 2 + 2 > points.length) {
            points = Arrays.copyOf(points, points.length * 2);
        }
        points[count * 2] = x;
        points[count * 2 + 1] = y;
        count++;
    }

    void clearPoints() {
        count = 0;
    }
}
