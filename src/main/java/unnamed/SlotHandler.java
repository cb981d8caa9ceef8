package unnamed;

/** Handles the value in one slot of a SlotArrays. */
public interface SlotHandler {
}
