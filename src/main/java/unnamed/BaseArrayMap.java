package unnamed;

import java.util.AbstractMap;
import java.util.Arrays;
import java.util.Iterator;
import java.util.NoSuchElementException;
import java.util.Objects;

/**
 * A Map kept in two arrays: the key hashes in ascending order, and the keys and values interleaved
 * (key at 2i, value at 2i + 1). Lookups binary-search the hashes, so an index is a stable position
 * until the next insert or removal.
 */
public abstract class BaseArrayMap extends AbstractMap {
    public int[] hashes;
    public Object[] array;
    public int size;

    public BaseArrayMap(int capacity) {
        this.hashes = new int[capacity];
        this.array = new Object[capacity << 1];
    }

    /** The key's index, or ~(the index where it would be inserted) when it is absent. */
    public int indexOfKey(Object key) {
        int hash = Objects.hashCode(key);
        int low = 0;
        int high = size - 1;
        while (low <= high) {
            int mid = (low + high) >>> 1;
            if (hashes[mid] < hash) {
                low = mid + 1;
            } else {
                high = mid - 1;
            }
        }
        for (; low < size && hashes[low] == hash; low++) {
            if (Objects.equals(key, array[low << 1])) {
                return low;
            }
        }
        return ~low;
    }

    public Object keyAt(int index) {
        return array[index << 1];
    }

    public Object valueAt(int index) {
        return array[(index << 1) + 1];
    }

    public void ensureCapacity(int minimum) {
        if (hashes.length < minimum) {
            hashes = Arrays.copyOf(hashes, minimum);
            array = Arrays.copyOf(array, minimum << 1);
        }
    }

    @Override
    public int size() {
        return size;
    }

    @Override
    public boolean containsKey(Object key) {
        return indexOfKey(key) >= 0;
    }

    @Override
    public Object get(Object key) {
        int index = indexOfKey(key);
        return index >= 0 ? valueAt(index) : null;
    }

    @Override
    public Object put(Object key, Object value) {
        int index = indexOfKey(key);
        if (index >= 0) {
            Object old = valueAt(index);
            array[(index << 1) + 1] = value;
            return old;
        }
        index = ~index;
        if (size == hashes.length) {
            ensureCapacity(size < 4 ? 4 : size + (size >> 1));
        }
        System.arraycopy(hashes, index, hashes, index + 1, size - index);
        System.arraycopy(array, index << 1, array, (index + 1) << 1, (size - index) << 1);
        hashes[index] = Objects.hashCode(key);
        array[index << 1] = key;
        array[(index << 1) + 1] = value;
        size++;
        return null;
    }

    @Override
    public Object remove(Object key) {
        int index = indexOfKey(key);
        return index >= 0 ? removeAt(index) : null;
    }

    /** Removes the entry at index and returns its value; later entries move down by one. */
    public Object removeAt(int index) {
        Object old = valueAt(index);
        size--;
        System.arraycopy(hashes, index + 1, hashes, index, size - index);
        System.arraycopy(array, (index + 1) << 1, array, index << 1, (size - index) << 1);
        array[size << 1] = null;
        array[(size << 1) + 1] = null;
        return old;
    }

    @Override
    public void clear() {
        Arrays.fill(array, 0, size << 1, null);
        size = 0;
    }

    /** Walks the entries in index order: kind 0 gives keys, 1 values, 2 entries that write through. */
    public Iterator iterator(int kind) {
        return new Iterator() {
            int index;
            boolean removable;

            @Override
            public boolean hasNext() {
                return index < size;
            }

            @Override
            public Object next() {
                if (index >= size) {
                    throw new NoSuchElementException();
                }
                removable = true;
                int current = index++;
                if (kind < 2) {
                    return array[(current << 1) + kind];
                }
                return new SimpleEntry(keyAt(current), valueAt(current)) {
                    @Override
                    public Object setValue(Object value) {
                        put(getKey(), value);
                        return super.setValue(value);
                    }
                };
            }

            @Override
            public void remove() {
                if (!removable) {
                    throw new IllegalStateException();
                }
                removable = false;
                removeAt(--index);
            }
        };
    }
}
