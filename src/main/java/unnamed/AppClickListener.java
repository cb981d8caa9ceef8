/*
 * Passes the app at a clicked grid position, together with the grid's context, to the grid's
 * initApps. The position indexes grid.items, the same list the adapter draws from.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.dorlavia.android.util.moreapps.App;

public final class AppClickListener implements AdapterView.OnItemClickListener {
    public final AppGridView grid;

    public AppClickListener(AppGridView grid) {
        this.grid = grid;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        grid.initApps(grid.getContext(), (App) grid.items.get(position));
    }
}
