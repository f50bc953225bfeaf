// Stand-in for the com.wiyun.engine 2D engine: a button that calls its selector when tapped.
package com.wiyun.engine.nodes;

import com.wiyun.engine.utils.TargetSelector;

/**
 * A button with its click selector; the state images are not drawn. Its size is the normal
 * image's. A tap (Director.tap) on a visible, enabled button calls the selector with its stored
 * arguments.
 */
public class Button extends Node {
    private final TargetSelector down;
    private final TargetSelector click;

    public Button(Node normal, Node selected, Node disabled, Node focused, TargetSelector click) {
        this(normal, selected, disabled, focused, null, click);
    }

    /** A button with a selector for the press and one for the release (the click). */
    public Button(Node normal, Node selected, Node disabled, Node focused, TargetSelector down,
            TargetSelector up) {
        this.down = down;
        this.click = up;
        setAnchor(0.5f, 0.5f);
        if (normal != null) {
            setContentSize(normal.getWidth(), normal.getHeight());
        }
    }

    public static Button make(Node normal, Node selected, Node disabled, Node focused,
            TargetSelector click) {
        return new Button(normal, selected, disabled, focused, click);
    }

    public static Button make(Node normal, Node selected, Node disabled, Node focused) {
        return new Button(normal, selected, disabled, focused, null);
    }

    /** The press effect; nothing is drawn. */
    public void setClickScale(float scale) {
    }

    /** The selector a click calls (null for none). */
    public TargetSelector getClickSelector() {
        return click;
    }

    // Engine side: a tap on the button.
    void click() {
        if (down != null) {
            down.invoke();
        }
        if (click != null) {
            click.invoke();
        }
    }
}
