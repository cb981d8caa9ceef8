package unnamed;

import java.lang.reflect.AccessibleObject;

/** Used where the platform cannot tell; every member counts as accessible. */
public final class FallbackAccessChecker extends AccessChecker {
    @Override
    public boolean canAccess(Object caller, AccessibleObject member) {
        return true;
    }
}
