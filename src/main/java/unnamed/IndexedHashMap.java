package unnamed;

import java.util.Collection;
import java.util.Map;
import java.util.Set;

/**
 * A Map facade over BaseArrayMap. The entry, key and value views are created on first use and then
 * cached.
 */
public final class IndexedHashMap extends BaseArrayMap implements Map {
    public EntrySetView entries;
    public KeySetView keys;
    public ValuesView values;

    public IndexedHashMap(int i) {
        super(i);
    }

    @Override // java.util.Map
    public final Set entrySet() {
        EntrySetView entrySetView = this.entries;
        if (entrySetView == null) {
            EntrySetView entrySetView2 = new EntrySetView(this);
            this.entries = entrySetView2;
            return entrySetView2;
        }
        return entrySetView;
    }

    public final boolean containsAllKeys(Collection collection) {
        for (Object obj : collection) {
            if (!super.containsKey(obj)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Returns true only if at least one key was actually removed, judged by a change in size.
     */
    public final boolean removeAllKeys(Collection collection) {
        int oldSize = this.size;
        for (Object key : collection) {
            super.remove(key);
        }
        return oldSize != this.size;
    }

    @Override // java.util.Map
    public final Set keySet() {
        KeySetView keySetView = this.keys;
        if (keySetView == null) {
            KeySetView keySetView2 = new KeySetView(this);
            this.keys = keySetView2;
            return keySetView2;
        }
        return keySetView;
    }

    public final boolean retainAllKeys(Collection collection) {
        int oldSize = this.size;
        // Walks from the end so that removeAt never shifts entries the loop has yet to visit.
        for (int index = this.size - 1; index >= 0; index--) {
            if (!collection.contains(keyAt(index))) {
                removeAt(index);
            }
        }
        return oldSize != this.size;
    }

    @Override // java.util.Map
    public final void putAll(Map other) {
        // Capacity is grown once up front. If keys overlap, the reserved size is larger than the
        // final size.
        int newSize = this.size + other.size();
        ensureCapacity(newSize);
        for (Map.Entry entry : (Set<Map.Entry>) other.entrySet()) {
            put(entry.getKey(), entry.getValue());
        }
    }

    @Override // java.util.Map
    public final Collection values() {
        ValuesView valuesView = this.values;
        if (valuesView == null) {
            ValuesView valuesView2 = new ValuesView(this, 1);
            this.values = valuesView2;
            return valuesView2;
        }
        return valuesView;
    }
}
