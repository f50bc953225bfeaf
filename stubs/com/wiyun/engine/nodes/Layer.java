// Stand-in for the com.wiyun.engine 2D engine: a layer.
package com.wiyun.engine.nodes;

/** A layer of a scene. It fills the design size until told otherwise. */
public class Layer extends Node {

    public Layer() {
        setContentSize(DESIGN_WIDTH, DESIGN_HEIGHT);
        setAnchor(0.5f, 0.5f);
        setRelativeAnchorPoint(false);
    }

    public static Layer make() {
        return new Layer();
    }
}
