// Stand-in for the com.wiyun.engine 2D engine: the Java hooks of a node.
package com.wiyun.engine.nodes;

/** Hooks the engine calls on a node registered with setJavaVirtualMethods. jDraw is never called. */
public interface INodeVirtualMethods {
    void jOnEnter();

    void jOnExit();

    void jOnEnterTransitionDidFinish();

    void jDraw();
}
