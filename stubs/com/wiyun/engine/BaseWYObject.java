// Stand-in for the com.wiyun.engine 2D engine: root of the engine's objects.
package com.wiyun.engine;

/** Root of every engine object. Memory is Java's here, so release calls only return the object. */
public class BaseWYObject {

    /** Returns this object; callers cast the result to its own type. */
    public BaseWYObject autoRelease() {
        return this;
    }

    /** A readable name, used by the game as a log tag. */
    public String getName() {
        return getClass().getSimpleName();
    }
}
