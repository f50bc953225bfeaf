// Stand-in for the com.wiyun.engine 2D engine: a bar that shows a percentage of a sprite.
package com.wiyun.engine.nodes;

/** A progress bar over a sprite; it keeps its percentage (0..100). */
public class ProgressTimer extends Node {
    private float percentage;

    ProgressTimer(Sprite sprite) {
        setContentSize(sprite.getWidth(), sprite.getHeight());
    }

    public static ProgressTimer make(Sprite sprite) {
        return new ProgressTimer(sprite);
    }

    /** The fill direction; nothing is drawn. */
    public void setStyle(int style) {
    }

    public void setPercentage(float percentage) {
        this.percentage = Math.max(0, Math.min(100, percentage));
    }

    public float getPercentage() {
        return percentage;
    }
}
