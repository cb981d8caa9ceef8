package unnamed;

import android.content.Context;

/**
 * Presenter over a ChangeSource menu; attach supplies the callback, initialize binds context and menu.
 */
public interface MenuPresenterContract {
    public abstract void attach(StateListener callback);

    public abstract void initialize(Context context, ChangeSource menu);

    public abstract boolean accepts(MenuEntry entry);

    public abstract boolean supports(MenuEntry entry);

    public abstract void setActive(ChangeSource menu, boolean active);

    public abstract boolean isReady();

    public abstract void reset();

    public abstract boolean handleEvent(MenuEvent subMenu);
}
