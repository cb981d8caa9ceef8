/*
 * Runnable that toggles the visibility of every view in its controller's list: mode 0 shows them,
 * and any other mode hides them. The list is read when run executes, not when the task is created.
 */
package unnamed;

import android.view.View;

import java.util.ArrayList;
import java.util.Iterator;

public final class ViewToggleTask implements Runnable {
    public final ControllerHolder holder;
    public final int mode;

    public ViewToggleTask(ControllerHolder holder, int mode) {
        this.mode = mode;
        this.holder = holder;
    }

    @Override
    public final void run() {
        // 0 is View.VISIBLE and 8 is View.GONE, so mode 0 shows the views and every other mode
        // removes them from layout.
        switch (this.mode) {
            case 0:
                ControllerHolder shownHolder = this.holder;
                // holder.controller must be a ViewToggleController, or this cast throws
                // ClassCastException.
                ArrayList shownViews = ((ViewToggleController) shownHolder.controller).views;
                if (!shownViews.isEmpty()) {
                    Iterator shownIterator = shownViews.iterator();
                    while (shownIterator.hasNext()) {
                        ((View) shownIterator.next()).setVisibility(0);
                    }
                }
                return;
            default:
                ControllerHolder hiddenHolder = this.holder;
                ArrayList hiddenViews = ((ViewToggleController) hiddenHolder.controller).views;
                if (!hiddenViews.isEmpty()) {
                    Iterator hiddenIterator = hiddenViews.iterator();
                    while (hiddenIterator.hasNext()) {
                        ((View) hiddenIterator.next()).setVisibility(8);
                    }
                }
                return;
        }
    }
}
