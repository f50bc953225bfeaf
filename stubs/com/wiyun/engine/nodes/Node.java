// Stand-in for the com.wiyun.engine 2D engine: the scene-graph node, with its timers and actions.
package com.wiyun.engine.nodes;

import android.view.KeyEvent;

import com.wiyun.engine.BaseWYObject;
import com.wiyun.engine.Handles;
import com.wiyun.engine.actions.Action;
import com.wiyun.engine.types.WYPoint;
import com.wiyun.engine.types.WYRect;
import com.wiyun.engine.utils.TargetSelector;

import java.util.ArrayList;
import java.util.List;

/**
 * A node of the scene graph. It keeps its geometry and state, its children (in z order), its
 * scheduled selectors and its running actions. Timers and actions only advance while the node is
 * in the running scene (see Director).
 */
public class Node extends BaseWYObject {
    /** The game's design size; layers and scenes fill it. */
    static final float DESIGN_WIDTH = 1280;
    static final float DESIGN_HEIGHT = 720;
    /** The size of every sprite made without art. */
    static final float PLACEHOLDER_SIZE = 100;

    private Node parent;
    private final List<Node> children = new ArrayList<>();
    private int zOrder;
    private int tag = -1;

    private float x;
    private float y;
    private float anchorX;
    private float anchorY;
    private float width;
    private float height;
    private float scaleX = 1;
    private float scaleY = 1;
    private boolean relativeAnchorPoint = true;
    private WYRect clipRect;

    private boolean visible = true;
    private boolean enabled = true;
    private boolean touchEnabled;
    private int alpha = 255;

    private boolean running;
    private INodeVirtualMethods virtualMethods;
    private final List<Timer> timers = new ArrayList<>();
    private final List<Action> actions = new ArrayList<>();
    private final List<Action> unstarted = new ArrayList<>();

    public Node() {
    }

    /** The node behind a handle (e.g. a page handle given to a PageControl callback). */
    public static Node from(int pointer) {
        Object o = Handles.get(pointer);
        return o instanceof Node ? (Node) o : null;
    }

    /** Returns this node; memory is Java's here. */
    public Node autoRelease(boolean release) {
        return this;
    }

    /** Lets the engine call the j-prefixed hooks (jOnEnter, jOnExit, ...). */
    public void setJavaVirtualMethods(INodeVirtualMethods methods) {
        virtualMethods = methods;
    }

    /** A key sent to the running scene; false means not handled. */
    public boolean wyKeyDown(KeyEvent event) {
        return false;
    }

    // ---- tree ----

    public void addChild(Node child) {
        addChild(child, child.zOrder);
    }

    public void addChild(Node child, int z) {
        if (child.parent != null) {
            child.parent.removeChild(child, false);
        }
        child.zOrder = z;
        child.parent = this;
        insertByZ(child);
        if (running) {
            child.enter();
            child.enterTransitionDidFinish();
        }
    }

    /** Removes a child; with cleanup its timers and actions (and its subtree's) stop for good. */
    public void removeChild(Node child, boolean cleanup) {
        if (child == null || child.parent != this) {
            return;
        }
        if (child.running) {
            child.exit();
        }
        if (cleanup) {
            child.cleanup();
        }
        children.remove(child);
        child.parent = null;
    }

    public void removeChild(int tag, boolean cleanup) {
        for (Node child : children) {
            if (child.tag == tag) {
                removeChild(child, cleanup);
                return;
            }
        }
    }

    public void setTag(int tag) {
        this.tag = tag;
    }

    public void setZOrder(int z) {
        zOrder = z;
        if (parent != null) {
            parent.children.remove(this);
            parent.insertByZ(this);
        }
    }

    /** The children, in drawing order (a copy). */
    public List<Node> getChildren() {
        return new ArrayList<>(children);
    }

    // After the last child of the same or lower z, so later additions draw on top.
    private void insertByZ(Node child) {
        int i = children.size();
        while (i > 0 && children.get(i - 1).zOrder > child.zOrder) {
            i--;
        }
        children.add(i, child);
    }

    // ---- geometry ----

    public void setPosition(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public void setPosition(WYPoint p) {
        setPosition(p.x, p.y);
    }

    public float getPositionX() {
        return x;
    }

    public float getPositionY() {
        return y;
    }

    public void setAnchor(float x, float y) {
        anchorX = x;
        anchorY = y;
    }

    public void setRelativeAnchorPoint(boolean relative) {
        relativeAnchorPoint = relative;
    }

    public float getWidth() {
        return width;
    }

    public float getHeight() {
        return height;
    }

    public void setContentSize(float width, float height) {
        this.width = width;
        this.height = height;
    }

    /** Sets the content size to cover the children's boxes. */
    public void sizeToFit() {
        float w = 0;
        float h = 0;
        for (Node c : children) {
            w = Math.max(w, c.originX() + c.width * c.scaleX);
            h = Math.max(h, c.originY() + c.height * c.scaleY);
        }
        setContentSize(w, h);
    }

    public void setScale(float scale) {
        scaleX = scale;
        scaleY = scale;
    }

    public float getScale() {
        return scaleX;
    }

    public float getScaleX() {
        return scaleX;
    }

    public void setScaleY(float scale) {
        scaleY = scale;
    }

    /** Rotation is not modelled (nothing is drawn; hit tests ignore it). */
    public void setRotation(float rotation) {
    }

    /** The position in world (scene) coordinates. */
    public WYPoint getAbsolutePosition() {
        float[] p = {x, y};
        for (Node n = parent; n != null; n = n.parent) {
            p = n.toParent(p[0], p[1]);
        }
        return WYPoint.make(p[0], p[1]);
    }

    /** A point of this node's own space (0,0 is its bottom-left corner) in scene coordinates. */
    public WYPoint toWorld(float lx, float ly) {
        float[] p = {lx, ly};
        for (Node n = this; n != null; n = n.parent) {
            p = n.toParent(p[0], p[1]);
        }
        return WYPoint.make(p[0], p[1]);
    }

    /** The bottom-left corner in the parent's coordinates. */
    public float getOriginX() {
        return originX();
    }

    public float getOriginY() {
        return originY();
    }

    public void setClipRect(WYRect rect, boolean inNodeSpace) {
        clipRect = rect;
    }

    public void clearClipRect() {
        clipRect = null;
    }

    // Where the local point (0, 0) lies in the parent. Rotation is ignored.
    private float originX() {
        float a = anchorX * width;
        return relativeAnchorPoint ? x - a * scaleX : x + a * (1 - scaleX);
    }

    private float originY() {
        float a = anchorY * height;
        return relativeAnchorPoint ? y - a * scaleY : y + a * (1 - scaleY);
    }

    /** The top edge in the parent's coordinates. */
    float top() {
        return originY() + height * scaleY;
    }

    /** The horizontal centre in the parent's coordinates. */
    float centerX() {
        return originX() + width * scaleX / 2;
    }

    /** Whether a point in the parent's coordinates lies on this visible node. */
    boolean covers(float px, float py) {
        return visible && inside(px, py, originX(), originY(), width * scaleX, height * scaleY);
    }

    /** A point in the parent's coordinates in this node's own space. */
    float[] toLocal(float px, float py) {
        return new float[] {(px - originX()) / scaleX, (py - originY()) / scaleY};
    }

    private float[] toParent(float lx, float ly) {
        return new float[] {originX() + lx * scaleX, originY() + ly * scaleY};
    }

    // ---- state ----

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setTouchEnabled(boolean enabled) {
        touchEnabled = enabled;
    }

    /** Taps go to the topmost node (see hit), whatever the priority. */
    public void setTouchPriority(int priority) {
    }

    public void setAlpha(int alpha) {
        this.alpha = alpha;
    }

    public int getAlpha() {
        return alpha;
    }

    // ---- time ----

    /**
     * Runs an action on this node. It starts at the next frame (so a callback set just after
     * still gets onStart) and advances while the node is in the running scene.
     */
    public void runAction(Action action) {
        actions.remove(action);
        actions.add(action);
        if (!unstarted.contains(action)) {
            unstarted.add(action);
        }
    }

    /** Calls the selector every frame. */
    public void schedule(TargetSelector selector) {
        schedule(selector, 0);
    }

    /** Calls the selector every interval seconds (every frame for 0). */
    public void schedule(TargetSelector selector, float interval) {
        unschedule(selector);
        timers.add(new Timer(selector, interval, false));
    }

    /** Calls the selector once, after delay seconds. */
    public void scheduleOnce(TargetSelector selector, float delay) {
        unschedule(selector);
        timers.add(new Timer(selector, delay, true));
    }

    public void unschedule(TargetSelector selector) {
        timers.removeIf(t -> t.selector == selector);
    }

    // ---- engine side (Director, Button hit test) ----

    void enter() {
        running = true;
        if (virtualMethods != null) {
            virtualMethods.jOnEnter();
        }
        for (Node c : getChildren()) {
            if (c.parent == this && !c.running) {
                c.enter();
            }
        }
    }

    void enterTransitionDidFinish() {
        if (virtualMethods != null) {
            virtualMethods.jOnEnterTransitionDidFinish();
        }
        for (Node c : getChildren()) {
            if (c.parent == this) {
                c.enterTransitionDidFinish();
            }
        }
    }

    void exit() {
        if (virtualMethods != null) {
            virtualMethods.jOnExit();
        }
        running = false;
        for (Node c : getChildren()) {
            if (c.running) {
                c.exit();
            }
        }
    }

    // Stops the timers and actions of this node and its subtree.
    void cleanup() {
        timers.clear();
        for (Action a : new ArrayList<>(actions)) {
            a.stop();
        }
        actions.clear();
        unstarted.clear();
        for (Node c : getChildren()) {
            c.cleanup();
        }
    }

    // Adds this node and its running descendants to the list, parents first.
    void collectRunning(List<Node> out) {
        if (!running) {
            return;
        }
        out.add(this);
        for (Node c : children) {
            c.collectRunning(out);
        }
    }

    void tickTimers(float dt) {
        if (timers.isEmpty()) {
            return;
        }
        for (Timer t : new ArrayList<>(timers)) {
            if (!running || !timers.contains(t)) {
                continue;
            }
            if (t.advance(dt)) {
                if (t.once) {
                    timers.remove(t);
                }
                t.fire();
            }
        }
    }

    void tickActions(float dt) {
        if (actions.isEmpty()) {
            return;
        }
        for (Action a : new ArrayList<>(actions)) {
            if (!running || !actions.contains(a)) {
                continue;
            }
            if (unstarted.remove(a)) {
                a.start(this);
            }
            a.step(dt);
            if (a.isDone()) {
                actions.remove(a);
            }
        }
    }

    /** Whether a local point lies inside the node's clip (everything, when it has none). */
    boolean clipContains(float lx, float ly) {
        return clipRect == null || inside(lx, ly, clipRect.x, clipRect.y, clipRect.width, clipRect.height);
    }

    static boolean inside(float px, float py, float x, float y, float w, float h) {
        return px >= x && py >= y && px < x + w && py < y + h;
    }

    /**
     * The topmost node that takes a tap at (px, py), given in the parent's coordinates: an enabled
     * Button, or a touch-enabled node that swallows it; null when nothing takes it.
     */
    Node hit(float px, float py) {
        if (!visible || scaleX == 0 || scaleY == 0) {
            return null;
        }
        float lx = (px - originX()) / scaleX;
        float ly = (py - originY()) / scaleY;
        if (!clipContains(lx, ly)) {
            return null;
        }
        // Children with z >= 0 draw above this node, the others below it.
        for (int i = children.size() - 1; i >= 0 && children.get(i).zOrder >= 0; i--) {
            Node h = children.get(i).hit(lx, ly);
            if (h != null) {
                return h;
            }
        }
        if (inside(lx, ly, 0, 0, width, height)) {
            if (this instanceof Button && enabled) {
                return this;
            }
            if (touchEnabled) {
                return this;
            }
        }
        for (int i = children.size() - 1; i >= 0; i--) {
            Node c = children.get(i);
            if (c.zOrder < 0) {
                Node h = c.hit(lx, ly);
                if (h != null) {
                    return h;
                }
            }
        }
        return null;
    }
}
