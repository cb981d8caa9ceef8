package unnamed;

/** A submenu, opened from item of parentSource. */
public class MenuEvent extends ChangeSource {
    public final ChangeSource parentSource;
    public final MenuItem2 item;

    public MenuEvent(ChangeSource parentSource, MenuItem2 item) {
        this.parentSource = parentSource;
        this.item = item;
    }

    @Override
    public ChangeSource getRootSource() {
        return parentSource.getRootSource();
    }
}
