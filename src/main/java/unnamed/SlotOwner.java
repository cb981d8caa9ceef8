package unnamed;

/** Owns a set of SlotArrays. */
public interface SlotOwner {
}
