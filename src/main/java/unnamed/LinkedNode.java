/*
 * A map entry for a linked map: the key is fixed, the value can be replaced, and next and prev
 * link the node into the map's chain.
 */
package unnamed;

import java.util.Map;
import java.util.Objects;

/** One key/value node of a NodeLinkedMap, linked to its neighbours by next and prev. */
public final class LinkedNode implements Map.Entry {
    public final Object key;
    public Object value;
    public LinkedNode next;
    public LinkedNode prev;

    public LinkedNode(Object key, Object value) {
        this.key = key;
        this.value = value;
    }

    @Override
    public Object getKey() {
        return key;
    }

    @Override
    public Object getValue() {
        return value;
    }

    @Override
    public Object setValue(Object newValue) {
        // Returns the value it replaced, as Map.Entry.setValue requires.
        Object old = value;
        value = newValue;
        return old;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof Map.Entry)) {
            return false;
        }
        Map.Entry other = (Map.Entry) o;
        // Follows the Map.Entry contract and ignores the links: a node equals any entry with an
        // equal key and value, nulls included.
        return Objects.equals(key, other.getKey()) && Objects.equals(value, other.getValue());
    }

    @Override
    public int hashCode() {
        // XOR of the key and value hashes, with 0 for null, keeps equal entries hashing alike.
        return Objects.hashCode(key) ^ Objects.hashCode(value);
    }

    @Override
    public String toString() {
        return key + "=" + value;
    }
}
