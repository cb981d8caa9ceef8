/*
 * Doubly linked list of key/value nodes with head, tail and a size count, searched linearly by
 * key. Every iterator it hands out is kept in a WeakHashMap. removeNode treats that map's keys as
 * NodeRemovalListener and notifies them before unlinking, and iterators no longer referenced drop
 * out. equals, hashCode and toString all walk the list through such iterators, each registering
 * one.
 */
package unnamed;

import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

public class NodeLinkedMap implements Iterable {
    public final WeakHashMap iterators;
    public LinkedNode head;
    public LinkedNode tail;
    public int size;

    public NodeLinkedMap() {
        this.size = 0;
        this.iterators = new WeakHashMap<>();
    }

    public LinkedNode findNode(Object key) {
        LinkedNode node = this.head;
        while (true) {
            // Compares with node.key.equals(key), so every stored key must be non-null; an absent
            // key yields null.
            if (node == null || node.key.equals(key)) {
                break;
            }
            node = node.next;
        }
        return node;
    }

    public Object removeNode(Object key) {
        LinkedNode node = findNode(key);
        if (node == null) {
            // An absent key returns null, which a caller cannot tell apart from a stored null
            // value.
            return null;
        }
        this.size--;
        if (!this.iterators.isEmpty()) {
            // Listeners are told before the links change, so each still sees the node with its
            // prev and next intact.
            for (NodeRemovalListener listener : (Set<NodeRemovalListener>) this.iterators.keySet()) {
                listener.onNodeRemoved(node);
            }
        }
        // Unlinks by patching the neighbors and moves head or tail when the node sat at an end;
        // removing the only node leaves both null.
        LinkedNode prev = node.prev;
        if (prev != null) {
            prev.next = node.next;
        } else {
            this.head = node.next;
        }
        LinkedNode next = node.next;
        if (next != null) {
            next.prev = prev;
        } else {
            this.tail = prev;
        }
        node.next = null;
        node.prev = null;
        return node.value;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof NodeLinkedMap)) {
            return false;
        }
        NodeLinkedMap other = (NodeLinkedMap) obj;
        if (this.size != other.size) {
            return false;
        }
        Iterator left = iterator();
        Iterator right = other.iterator();
        // Compares entries pairwise in list order, so the same entries in a different order are
        // unequal.
        while (((TreeIterator) left).hasNext() && ((TreeIterator) right).hasNext()) {
            Map.Entry a = (Map.Entry) left.next();
            Object b = right.next();
            if (a == null && b != null) {
                return false;
            }
            if (a != null && !a.equals(b)) {
                return false;
            }
        }
        // Equal only when both walks end together.
        return !((TreeIterator) left).hasNext() && !((TreeIterator) right).hasNext();
    }

    @Override
    public final int hashCode() {
        int result = 0;
        Iterator it = iterator();
        while (((TreeIterator) it).hasNext()) {
            result += ((Map.Entry) it.next()).hashCode();
        }
        return result;
    }

    @Override 
    public final Iterator iterator() {
        TreeIterator iterator = new TreeIterator(this.head, this.tail, 0);
        this.iterators.put(iterator, Boolean.FALSE);
        return iterator;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("[");
        Iterator iterator = iterator();
        while (((TreeIterator) iterator).hasNext()) {
            sb.append(((Map.Entry) iterator.next()).toString());
            if (((TreeIterator) iterator).hasNext()) {
                sb.append(", ");
            }
        }
        return sb.append("]").toString();
    }
}
