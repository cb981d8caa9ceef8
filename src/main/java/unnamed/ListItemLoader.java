package unnamed;

import java.util.List;

/** Loads the more-apps list, then shows it in the grid in place of the spinner. */
public final class ListItemLoader extends Task {
    public final AppGridView view;
    public final int kind;

    public ListItemLoader(AppGridView view, int kind) {
        this.view = view;
        this.kind = kind;
    }

    @Override
    protected Object doInBackground() {
        return MoreAppsHelper.loadApps(view.getContext());
    }

    @Override
    protected void onPostExecute(Object result) {
        for (int i = view.getChildCount() - 1; i >= 0; i--) {
            if (view.getChildAt(i) instanceof LoadingView) {
                view.removeViewAt(i);
            }
        }
        view.showItems((List) result);
        view.onDataReady();
    }
}
