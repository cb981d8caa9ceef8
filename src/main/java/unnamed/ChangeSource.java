package unnamed;

import java.util.ArrayList;

/** A menu; its submenus are MenuEvents, whose root is the menu they were opened from. */
public class ChangeSource {
    /** The StateListeners told when this menu closes. */
    public final ArrayList listeners = new ArrayList();

    public ChangeSource getRootSource() {
        return this;
    }

    /** Closes this menu, telling each listener; allMenus says the whole menu tree is closing. */
    public void close(boolean allMenus) {
        for (Object listener : listeners) {
            ((StateListener) listener).onChanged(this, allMenus);
        }
    }
}
