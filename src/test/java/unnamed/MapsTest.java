/*
 * Unit tests for two map types. One is an indexed hash map whose growth, colliding keys, removal
 * by index and write-through key, value and entry views are checked. The other is a doubly linked
 * node map whose live iterators must follow removals made while they walk. The linked helper fills
 * a node map by setting head, tail, prev and next links and size by hand, and keys drains an
 * iterator into a list of its entries' keys.
 */
package unnamed;

import static org.junit.Assert.*;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.junit.Test;

public class MapsTest {

    @Test
    public void indexedHashMapGrowsFindsCollidingKeysAndItsViewsWriteThrough() {
        // Starting from capacity 0, the eight puts force the map to grow.
        IndexedHashMap map = new IndexedHashMap(0);
        for (int i = 0; i < 8; i++) {
            map.put("k" + i, i);
        }
        map.putAll(Map.of("k3", 33, "Aa", "a", "BB", "b")); // "Aa" and "BB" share a hash code
        assertEquals("a", map.remove("Aa"));
        // BB is still found by index after its colliding partner Aa has been removed.
        assertEquals("b", map.removeAt(map.indexOfKey("BB")));
        // The key view is created once and then reused.
        assertSame(map.keySet(), map.keySet());
        assertTrue(map.keySet().remove("k0"));
        assertTrue(map.keySet().removeAll(List.of("k1", "none")));
        // removeAll reports false when nothing was removed.
        assertFalse(map.keySet().removeAll(List.of("none")));
        // After this call k2, k3, k4 and k6 remain; k3 holds 33.
        assertTrue(map.keySet().retainAll(List.of("k2", "k3", "k4", "k6")));
        assertTrue(map.keySet().containsAll(List.of("k2", "k6")));
        for (Object entry : map.entrySet()) {
            if (((Map.Entry) entry).getKey().equals("k2")) {
                ((Map.Entry) entry).setValue(20);
            }
        }
        // Removing value 4 drops the k4 entry.
        map.values().remove(4);
        map.entrySet().removeIf(entry -> ((Map.Entry) entry).getKey().equals("k6"));
        // Compared against a standard Map, so only the entries count.
        assertEquals(map, Map.of("k2", 20, "k3", 33));
    }

    /** Links the nodes as the outside code that fills a NodeLinkedMap does. */
    static NodeLinkedMap linked(Object... keysAndValues) {
        NodeLinkedMap map = new NodeLinkedMap();
        // Keys and values are read in pairs, and size rises once per appended node.
        for (int i = 0; i < keysAndValues.length; i += 2, map.size++) {
            LinkedNode node = new LinkedNode(keysAndValues[i], keysAndValues[i + 1]);
            if (map.tail == null) {
                map.head = node;
            } else {
                map.tail.next = node;
                node.prev = map.tail;
            }
            map.tail = node;
        }
        return map;
    }

    static List<Object> keys(Iterator it) {
        List<Object> keys = new ArrayList<>();
        it.forEachRemaining(entry -> keys.add(((Map.Entry) entry).getKey()));
        return keys;
    }

    @Test
    public void nodeLinkedMapIteratorsFollowRemovalsMadeWhileTheyWalk() {
        NodeLinkedMap map = linked("a", 1, "b", 2, "c", 3, "d", 4);
        Iterator forward = map.iterator();
        // Walks from tail to head. It is registered in map.iterators by hand so that removeNode
        // adjusts it as well.
        TreeIterator backward = new TreeIterator(map.tail, map.head, 1);
        map.iterators.put(backward, Boolean.FALSE);
        forward.next();
        backward.next();
        assertEquals(2, map.removeNode("b")); // the next node of forward
        assertEquals(4, map.removeNode("d")); // the end of forward
        assertNull(map.removeNode("zz"));
        // forward had already returned a; with b and d gone it yields only c. backward had
        // returned d before d was removed, and it continues with c and then a.
        assertEquals(List.of("c"), keys(forward));
        assertEquals(List.of("c", "a"), keys(backward));
        assertEquals("[a=1, c=3]", map.toString());
        assertEquals(linked("a", 1, "c", 3), map);
        assertEquals(linked("a", 1, "c", 3).hashCode(), map.hashCode());
        // The same entries in another order are unequal, so equality follows node order.
        assertNotEquals(linked("c", 3, "a", 1), map);
    }
}
