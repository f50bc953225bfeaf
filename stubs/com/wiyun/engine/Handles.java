// Stand-in for the com.wiyun.engine 2D engine: int handles ("pointers") for engine objects.
package com.wiyun.engine;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * The engine hands out ints where the native engine had pointers (ribbons, pages, callback ids).
 * This registry maps each object to one int and back, holding the objects weakly.
 */
public final class Handles {
    private static final Map<Object, Integer> ids = new WeakHashMap<>();
    private static final Map<Integer, WeakReference<Object>> objects = new HashMap<>();
    private static int next = 1;

    private Handles() {
    }

    /** The handle of an object, given on first use. */
    public static synchronized int of(Object object) {
        Integer id = ids.get(object);
        if (id == null) {
            if (objects.size() > 4096) {
                purge();
            }
            id = next++;
            ids.put(object, id);
            objects.put(id, new WeakReference<>(object));
        }
        return id;
    }

    /** The object behind a handle, or null when unknown or collected. */
    public static synchronized Object get(int handle) {
        WeakReference<Object> ref = objects.get(handle);
        return ref == null ? null : ref.get();
    }

    // Drops the entries whose objects were collected.
    private static void purge() {
        Iterator<WeakReference<Object>> it = objects.values().iterator();
        while (it.hasNext()) {
            if (it.next().get() == null) {
                it.remove();
            }
        }
    }
}
