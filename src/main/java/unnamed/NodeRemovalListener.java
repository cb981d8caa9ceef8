package unnamed;

/** Told by a NodeLinkedMap about a node just before the node is unlinked. */
public interface NodeRemovalListener {
    void onNodeRemoved(LinkedNode node);
}
