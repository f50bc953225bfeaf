// Stand-in for the com.wiyun.engine 2D engine: the base of actions run on nodes.
package com.wiyun.engine.actions;

import com.wiyun.engine.BaseWYObject;
import com.wiyun.engine.Handles;
import com.wiyun.engine.nodes.Node;

/**
 * An action run by a node (Node.runAction). The callback is read at each event, so it may be set
 * after the action started. onStop comes once, at natural completion only.
 */
public abstract class Action extends BaseWYObject {

    /** Action events; actionId is the action's handle, t its progress from 0 to 1. */
    public interface Callback {
        void onStart(int actionId);

        void onStop(int actionId);

        void onUpdate(int actionId, float t);
    }

    private Callback callback;
    private boolean done;
    protected Node target;

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    // ---- engine side ----

    /** Starts (or restarts) the action on a node. */
    public void start(Node target) {
        this.target = target;
        done = false;
        Callback cb = callback;
        if (cb != null) {
            cb.onStart(Handles.of(this));
        }
    }

    /** Advances a running action by dt seconds. */
    public abstract void step(float dt);

    public boolean isDone() {
        return done;
    }

    /** Ends the action at its natural completion; onStop comes once. */
    public void finish() {
        if (done) {
            return;
        }
        done = true;
        Callback cb = callback;
        if (cb != null) {
            cb.onStop(Handles.of(this));
        }
    }

    /** Ends the action without onStop (its node was cleaned up). */
    public void stop() {
        done = true;
    }

    protected void notifyUpdate(float t) {
        Callback cb = callback;
        if (cb != null) {
            cb.onUpdate(Handles.of(this), t);
        }
    }
}
