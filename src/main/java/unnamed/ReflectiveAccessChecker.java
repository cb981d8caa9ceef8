/*
 * Answers access checks by reflectively invoking canAccess on the member with the caller as
 * argument; any failure becomes an unchecked RuntimeException.
 */
package unnamed;

import java.lang.reflect.AccessibleObject;
import java.lang.reflect.Method;

/** Asks the platform's AccessibleObject.canAccess(Object), given as canAccess. */
public final class ReflectiveAccessChecker extends AccessChecker {
    public final Method canAccess;

    public ReflectiveAccessChecker(Method canAccess) {
        this.canAccess = canAccess;
    }

    @Override
    public boolean canAccess(Object caller, AccessibleObject member) {
        try {
            // A null result fails on unboxing inside the try, so it is wrapped too.
            return (Boolean) canAccess.invoke(member, caller);
        } catch (Exception e) {
            throw new RuntimeException("Failed invoking canAccess", e);
        }
    }
}
