// Stand-in for the com.wiyun.engine 2D engine: a slider over a range.
package com.wiyun.engine.nodes;

import com.wiyun.engine.Handles;

/**
 * A slider with its range and value. Setting a new value tells the callback. There is no
 * dragging.
 */
public class Slider extends Node {

    /** Told of value changes; the first argument is the slider's handle. */
    public interface ISliderCallback {
        void onSliderValueChanged(int sliderPointer, float value);
    }

    private float min;
    private float max = 100;
    private float value;
    private ISliderCallback callback;

    Slider(Sprite background, Sprite bar, Sprite thumb, boolean vertical) {
        Sprite box = background != null ? background : bar;
        if (box != null) {
            setContentSize(box.getWidth(), box.getHeight());
        }
    }

    public static Slider make(Sprite background, Sprite bar, Sprite thumb) {
        return new Slider(background, bar, thumb, false);
    }

    public static Slider make(Sprite background, Sprite bar, Sprite thumb, boolean vertical) {
        return new Slider(background, bar, thumb, vertical);
    }

    public void setMin(float min) {
        this.min = min;
    }

    public void setMax(float max) {
        this.max = max;
    }

    /** Sets the value, kept within min..max; a change is passed to the callback. */
    public void setValue(float value) {
        float v = min <= max ? Math.max(min, Math.min(max, value)) : value;
        if (v == this.value) {
            return;
        }
        this.value = v;
        if (callback != null) {
            callback.onSliderValueChanged(Handles.of(this), v);
        }
    }

    public void setShowFullBar(boolean show) {
    }

    public void setCallback(ISliderCallback callback) {
        this.callback = callback;
    }
}
