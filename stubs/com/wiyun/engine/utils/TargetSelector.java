// Stand-in for the com.wiyun.engine 2D engine: a method of an object, called by name.
package com.wiyun.engine.utils;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * A target, a selector and stored arguments. The selector is "name" or "name(type,...)" with
 * types float, int and boolean; the public method is looked up on the target's runtime class.
 */
public class TargetSelector {
    private final Object target;
    private final String selector;
    private final Object[] args;
    private Method method;
    private Class<?>[] types;

    public TargetSelector(Object target, String selector, Object[] args) {
        this.target = target;
        this.selector = selector;
        this.args = args;
    }

    /** The selector and its stored arguments, e.g. "onBuyClick(int) 2". */
    @Override
    public String toString() {
        StringBuilder text = new StringBuilder(selector);
        if (args != null) {
            for (Object arg : args) {
                text.append(' ').append(arg);
            }
        }
        return text.toString();
    }

    /** Engine side: calls the method with the stored arguments (a button click). */
    public Object invoke() {
        return call(buildArgs());
    }

    /**
     * Engine side: a timed call. The elapsed time replaces the first argument when the selector
     * takes a float first; a selector without parameters is called with none.
     */
    public Object invoke(float elapsed) {
        Object[] values = buildArgs();
        if (values.length > 0 && types[0] == float.class) {
            values[0] = elapsed;
        }
        return call(values);
    }

    // The stored arguments, converted to the parameter types (missing ones are zero or false).
    private Object[] buildArgs() {
        resolve();
        Object[] values = new Object[types.length];
        for (int i = 0; i < types.length; i++) {
            Object value = args != null && i < args.length ? args[i] : null;
            values[i] = convert(value, types[i]);
        }
        return values;
    }

    private static Object convert(Object value, Class<?> type) {
        if (type == boolean.class) {
            return value instanceof Boolean ? value : Boolean.FALSE;
        }
        Number n = value instanceof Number ? (Number) value : 0;
        if (type == float.class) {
            return n.floatValue();
        }
        return n.intValue();
    }

    // Finds the method once, on the runtime class of the target.
    private void resolve() {
        if (method != null) {
            return;
        }
        String name = selector;
        Class<?>[] found = new Class<?>[0];
        int open = selector.indexOf('(');
        if (open >= 0) {
            name = selector.substring(0, open).trim();
            String inner = selector.substring(open + 1, selector.lastIndexOf(')')).trim();
            if (!inner.isEmpty()) {
                String[] parts = inner.split(",");
                found = new Class<?>[parts.length];
                for (int i = 0; i < parts.length; i++) {
                    found[i] = typeOf(parts[i].trim());
                }
            }
        }
        try {
            Method m = target.getClass().getMethod(name, found);
            m.setAccessible(true); // the declaring class may be package-private
            types = found;
            method = m;
        } catch (NoSuchMethodException e) {
            throw new IllegalStateException("No method " + selector + " on " + target.getClass().getName(), e);
        }
    }

    private static Class<?> typeOf(String name) {
        switch (name) {
            case "float":
                return float.class;
            case "int":
                return int.class;
            case "boolean":
                return boolean.class;
            default:
                throw new IllegalArgumentException("Unsupported selector type: " + name);
        }
    }

    private Object call(Object[] values) {
        try {
            return method.invoke(target, values);
        } catch (InvocationTargetException e) {
            Throwable cause = e.getCause();
            if (cause instanceof RuntimeException) {
                throw (RuntimeException) cause;
            }
            if (cause instanceof Error) {
                throw (Error) cause;
            }
            throw new IllegalStateException(cause);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }
}
