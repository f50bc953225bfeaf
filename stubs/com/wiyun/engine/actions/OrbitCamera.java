// Stand-in for the com.wiyun.engine 2D engine: turns a node's camera (nothing is drawn).
package com.wiyun.engine.actions;

/** A camera turn; only its duration counts here. */
public class OrbitCamera extends IntervalAction {

    OrbitCamera(float duration) {
        super(duration);
    }

    public static OrbitCamera make(float duration, float radius, float deltaRadius, float angleZ,
            float deltaAngleZ, float angleX, float deltaAngleX) {
        return new OrbitCamera(duration);
    }
}
