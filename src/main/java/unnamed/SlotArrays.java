/*
 * Holds two parallel arrays, values and their handlers, each slotCount long and indexed by slot.
 */
package unnamed;

public final class SlotArrays {
    public final SlotHandler[] handlers;
    public final Object[] values;

    public SlotArrays(SlotOwner owner, int slotCount) {
        this.values = new Object[slotCount];
        this.handlers = new SlotHandler[slotCount];
    }
}
