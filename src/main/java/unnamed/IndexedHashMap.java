/*
 * A Map built on BaseArrayMap's array storage. It adds bulk key helpers that work by key or by
 * index, plus entry, key and value views created lazily.
 */
package unnamed;

import java.util.Collection;
import java.util.Map;
import java.util.Set;

public final class IndexedHashMap extends BaseArrayMap implements Map {
    public EntrySetView entries;
    public KeySetView keys;
    public ValuesView values;

    public IndexedHashMap(int capacity) {
        super(capacity);
    }

    @Override // java.util.Map
    public final Set entrySet() {
        // Created on the first call and cached, so every later call returns the same view
        // instance.
        EntrySetView entrySetView = this.entries;
        if (entrySetView == null) {
            EntrySetView created = new EntrySetView(this);
            this.entries = created;
            return created;
        }
        return entrySetView;
    }

    public final boolean containsAllKeys(Collection collection) {
        for (Object key : collection) {
            // Stops at the first missing key; an empty collection gives true.
            if (!super.containsKey(key)) {
                return false;
            }
        }
        return true;
    }

    public final boolean removeAllKeys(Collection collection) {
        int oldSize = this.size;
        for (Object key : collection) {
            super.remove(key);
        }
        // True when at least one key was present and removed, judged by the size before and after.
        return oldSize != this.size;
    }

    @Override // java.util.Map
    public final Set keySet() {
        KeySetView keySetView = this.keys;
        if (keySetView == null) {
            KeySetView created = new KeySetView(this);
            this.keys = created;
            return created;
        }
        return keySetView;
    }

    public final boolean retainAllKeys(Collection collection) {
        int oldSize = this.size;
        // Walks from the last index down so removeAt never shifts an entry not yet checked; with
        // size 3, removing index 2 leaves indices 0 and 1 in place.
        for (int index = this.size - 1; index >= 0; index--) {
            if (!collection.contains(keyAt(index))) {
                removeAt(index);
            }
        }
        return oldSize != this.size;
    }

    @Override // java.util.Map
    public final void putAll(Map other) {
        int newSize = this.size + other.size();
        // Capacity grows once for both sizes together; duplicate keys just leave spare room.
        ensureCapacity(newSize);
        for (Map.Entry entry : (Set<Map.Entry>) other.entrySet()) {
            put(entry.getKey(), entry.getValue());
        }
    }

    @Override // java.util.Map
    public final Collection values() {
        ValuesView valuesView = this.values;
        if (valuesView == null) {
            ValuesView created = new ValuesView(this, 1);
            this.values = created;
            return created;
        }
        return valuesView;
    }
}
