package unnamed;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;

/**
 * Small numeric helpers, and a typed view of an invocation handler.
 */
public abstract class MathUtil {

    /** Where value lies between low and high, as 0..1 and clamped. */
    public static float normalize(float value, float low, float high) {
        return clamp((value - low) / (high - low), 0.0f, 1.0f);
    }

    public static float lerp(float t, float from, float to) {
        return from + (to - from) * t;
    }

    public static float clamp(float value, float min, float max) {
        return Math.max(min, Math.min(max, value));
    }

    /** Returns an object of the given interface whose calls all go to handler. */
    public static Object castTo(Class type, InvocationHandler handler) {
        return Proxy.newProxyInstance(type.getClassLoader(), new Class[] {type}, handler);
    }
}
