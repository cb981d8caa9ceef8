package unnamed;

/**
 * Runs once the pointer has rested on item of source: the menu opened after source (next, null
 * when source is the last) closes, so that source's own submenus are the ones that stay.
 */
public final class CallbackRunnable implements Runnable {
    public final VariantHolder holder;
    public final CallbackEntry next;
    public final MenuEntry item;
    public final ChangeSource source;
    public final int flags;

    public CallbackRunnable(VariantHolder holder, CallbackEntry next, MenuEntry item, ChangeSource source, int flags) {
        this.holder = holder;
        this.next = next;
        this.item = item;
        this.source = source;
        this.flags = flags;
    }

    @Override
    public void run() {
        if (next != null) {
            next.source.close(false);
        }
    }
}
