/*
 * A submenu event that links to the source it was opened from and to the item that opened it.
 */
package unnamed;

/** A submenu, opened from item of parentSource. */
public class MenuEvent extends ChangeSource {
    public final ChangeSource parentSource;
    public final MenuEntry item;

    public MenuEvent(ChangeSource parentSource, MenuEntry item) {
        this.parentSource = parentSource;
        this.item = item;
    }

    @Override
    public ChangeSource getRootSource() {
        // Recurses up the parent links until it reaches a source that answers for itself.
        return parentSource.getRootSource();
    }
}
