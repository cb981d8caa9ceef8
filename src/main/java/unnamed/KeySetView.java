/*
 * Presents an IndexedHashMap's keys as a live Set: size, lookups, iteration and removals all
 * delegate to the map, so each side sees the other's changes. add is inherited from AbstractSet
 * and is unsupported.
 */
package unnamed;

import java.util.AbstractSet;
import java.util.Collection;
import java.util.Iterator;

/** The map's keys as a Set; removals write through to the map. */
public final class KeySetView extends AbstractSet {
    public final IndexedHashMap map;

    public KeySetView(IndexedHashMap map) {
        this.map = map;
    }

    @Override
    public Iterator iterator() {
        return map.iterator(0);
    }

    @Override
    public int size() {
        return map.size;
    }

    @Override
    public boolean contains(Object o) {
        return map.containsKey(o);
    }

    @Override
    public boolean remove(Object o) {
        // A negative index means the key is absent, so nothing is removed and false is returned,
        // as Set.remove requires.
        int index = map.indexOfKey(o);
        if (index < 0) {
            return false;
        }
        map.removeAt(index);
        return true;
    }

    @Override
    public boolean containsAll(Collection c) {
        return map.containsAllKeys(c);
    }

    @Override
    public boolean removeAll(Collection c) {
        return map.removeAllKeys(c);
    }

    @Override
    public boolean retainAll(Collection c) {
        return map.retainAllKeys(c);
    }

    @Override
    public void clear() {
        map.clear();
    }
}
