package unnamed;

import java.util.Iterator;

/**
 * Walks from start along left links (direction 0) or right links, up to and including end.
 */
public final class TreeIterator extends BaseIterator implements Iterator {
	public TreeNode next;
	public final int direction;
	public TreeNode endNode;
	public TreeIterator(TreeNode start, TreeNode end, int direction) { 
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
		TreeNode current = this.next;
		TreeNode end = this.endNode;
		// Stops after returning end. With a null end, only start is returned.
		if(current != end && end != null) {
			this.next = this.advance(current);
		} else {
			this.next = null;
		}
		return current;
	  }
	
	@Override
	public final void onNodeRemoved(TreeNode removed) { 
		if(this.endNode == removed && removed == this.next) {
		
			this.next = null;
			this.endNode = null;
		}

		TreeNode end = this.endNode; 
		if(end == removed) {
			if(this.direction == 0) {
				this.endNode = end.right;
			} else {
				this.endNode = end.left;
			}
		}

		TreeNode current = this.next;
		if(current == removed) { 
			TreeNode newEnd = this.endNode;
		
			if(current != newEnd && newEnd != null) {
				this.next = this.advance(current);
			} else {
				this.next = null;
			}
		}

	}
	
	public final TreeNode advance(TreeNode node) {
		if(this.direction == 0) {
			return node.left;
		}

		return node.right;
	}
}
