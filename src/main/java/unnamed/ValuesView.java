package unnamed;

import java.util.AbstractCollection;
import java.util.Iterator;

/**
 * The map's values as a Collection; removals write through to the map. kind is the slot read in
 * each key/value pair of the map's array (1 = the value).
 */
public final class ValuesView extends AbstractCollection {
    public final IndexedHashMap map;
    public final int kind;

    public ValuesView(IndexedHashMap map, int kind) {
        this.map = map;
        this.kind = kind;
    }

    @Override
    public Iterator iterator() {
        return map.iterator(kind);
    }

    @Override
    public int size() {
        return map.size;
    }

    @Override
    public void clear() {
        map.clear();
    }
}
