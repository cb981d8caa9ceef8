/*
 * Iterates a chain of linked nodes from start to end, inclusive, in one direction, and keeps
 * working when nodes are removed, provided it is told through onNodeRemoved. next returns the
 * pending node and moves on unless that node was the end. A removal that hits the pending node or
 * the end node moves those pointers, so the removed node is not returned later.
 */
package unnamed;

import java.util.Iterator;

/**
 * Walks from start along next links (direction 0) or prev links, up to and including end.
 */
public final class TreeIterator implements Iterator, NodeRemovalListener {
	public LinkedNode next;
	public final int direction;
	public LinkedNode endNode;
	public TreeIterator(LinkedNode start, LinkedNode end, int direction) { 
		super();
		this.direction = direction;
 		this.endNode = end;
		this.next = start;
	}

	@Override
	public final boolean hasNext() { 
		return this.next != null;
	}

	@Override
	public final Object next() { 
		LinkedNode current = this.next;
		LinkedNode end = this.endNode;
		// A null end stops iteration after the current node; e.g. start A with end null yields
		// only A.
		if(current != end && end != null) {
			this.next = this.advance(current);
		} else {
			this.next = null;
		}
		return current;
	  }
	
	@Override
	public final void onNodeRemoved(LinkedNode removed) { 
		// When the removed node is both the end and the pending node, iteration stops.
		if(this.endNode == removed && removed == this.next) {
		
			this.next = null;
			this.endNode = null;
		}

		LinkedNode end = this.endNode; 
		if(end == removed) {
			// The end moves back toward the start: to prev when walking by next links, to next
			// when walking by prev links.
			if(this.direction == 0) {
				this.endNode = end.prev;
			} else {
				this.endNode = end.next;
			}
		}

		LinkedNode current = this.next;
		if(current == removed) { 
			LinkedNode newEnd = this.endNode;
		
			// The removed pending node is skipped by stepping once more in the walk direction,
			// unless it is now the end or no end remains, in which case iteration stops.
			if(current != newEnd && newEnd != null) {
				this.next = this.advance(current);
			} else {
				this.next = null;
			}
		}

	}
	
	public final LinkedNode advance(LinkedNode node) {
		if(this.direction == 0) {
			return node.next;
		}

		return node.prev;
	}
}
