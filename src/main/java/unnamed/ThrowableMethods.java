/*
 * Looks up Throwable's public addSuppressed(Throwable) method by reflection once, at class load.
 * It stores the result in addSuppressedMethod, which stays null when no such method exists. A
 * second scan finds getSuppressed only into a local.
 */
package unnamed;

import java.lang.reflect.Method;
import java.util.Objects;

public abstract class ThrowableMethods {
    public static final Method addSuppressedMethod;

    static {
        Method[] methods = Throwable.class.getMethods();
        Method suppressedMethod = null;
        for (Method method : methods) {
            if ("addSuppressed".equals(method.getName())) {
                Class<?>[] parameterTypes = method.getParameterTypes();
                // Requiring exactly one Throwable parameter selects that overload; the loop stops
                // at the first match.
                if (parameterTypes.length == 1 && Objects.equals(parameterTypes[0], Throwable.class)) {
                    suppressedMethod = method;
                    break;
                }
            }
        }
        addSuppressedMethod = suppressedMethod;
        Method getSuppressedMethod = null;
        for (Method method : methods) {
            if ("getSuppressed".equals(method.getName())) {
                getSuppressedMethod = method;
                break;
            }
        }
    }
}
