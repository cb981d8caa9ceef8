package unnamed;

import java.util.LinkedHashMap;

/** Option values by Key, in insertion order; inserting a key again replaces its value. */
public final class MutableOptions extends LinkedHashMap {
    public void insert(Key key, Object value) {
        put(key, value);
    }
}
