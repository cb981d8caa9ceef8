package unnamed;

import java.util.ArrayList;

/**
 * The views a ViewToggleTask hides while the scene loads and shows once it is loaded.
 */
public final class ViewToggleController {
    public final ArrayList views = new ArrayList();
}
