package unnamed;

import java.util.Objects;

/** Null-safe equality. */
public final class lf {
    public static boolean b(Object a, Object b) {
        return Objects.equals(a, b);
    }
}
