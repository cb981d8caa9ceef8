/*
 * A live Set view of an IndexedHashMap's entries: size, iteration, membership and clearing all
 * read or change the map itself.
 */
package unnamed;

import java.util.AbstractSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Objects;

/** The map's entries as a Set; removals and Entry.setValue write through to the map. */
public final class EntrySetView extends AbstractSet {
    public final IndexedHashMap map;

    public EntrySetView(IndexedHashMap map) {
        this.map = map;
    }

    @Override
    public Iterator iterator() {
        return map.iterator(2);
    }

    @Override
    public int size() {
        return map.size;
    }

    @Override
    public boolean contains(Object o) {
        if (!(o instanceof Map.Entry)) {
            return false;
        }
        Map.Entry entry = (Map.Entry) o;
        int index = map.indexOfKey(entry.getKey());
        // Both a found key and an equal value are needed; Objects.equals lets a null value match a
        // key mapped to null.
        return index >= 0 && Objects.equals(map.valueAt(index), entry.getValue());
    }

    @Override
    public void clear() {
        map.clear();
    }
}
