package unnamed;

import android.content.Context;

/**
 * Presenter over a MenuModel; attach supplies the callback, initialize binds context and menu.
 */
public interface MenuPresenterContract {
    public abstract void attach(PresenterCallback callback);

    public abstract void initialize(Context context, MenuModel menu);

    public abstract boolean accepts(MenuEntry entry);

    public abstract boolean supports(MenuEntry entry);

    public abstract void setActive(MenuModel menu, boolean active);

    public abstract boolean isReady();

    public abstract void reset();

    public abstract boolean handleEvent(SubMenuModel subMenu);
}
