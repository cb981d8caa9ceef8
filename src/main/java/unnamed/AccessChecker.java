/*
 * Picks one shared access-check strategy when the class loads: a reflective checker around
 * AccessibleObject.canAccess(Object) when it can be found, otherwise a fallback checker.
 */
package unnamed;

import java.lang.reflect.AccessibleObject;
import java.lang.reflect.Method;

public abstract class AccessChecker {
    public static final AccessChecker instance;

    static {
        ReflectiveAccessChecker reflective = null;
        if (Platform.sdkLevel >= 9) {
            try {
                // Looked up by name, so a missing method only lands in the catch, which leaves
                // reflective null and selects the fallback.
                Method canAccess = AccessibleObject.class.getDeclaredMethod("canAccess", Object.class);
                reflective = new ReflectiveAccessChecker(canAccess);
            } catch (NoSuchMethodException e) {
                reflective = null;
            }
        }
        instance = reflective != null ? reflective : new FallbackAccessChecker();
    }

    public abstract boolean canAccess(Object caller, AccessibleObject member);
}
