package unnamed;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public final class OptionsUtil {
    /** A read-only copy of the options; later inserts into them are not seen. */
    public static Map from(MutableOptions options) {
        return Collections.unmodifiableMap(new LinkedHashMap(options));
    }
}
