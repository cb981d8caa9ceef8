/*
 * Supplies the more-apps grid with one square box per entry of grid.items, each box being
 * grid.boxSize on both sides. Each box holds the platform's default app icon, the app's name in
 * white and a button, stacked vertically and centred.
 */
package unnamed;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorlavia.android.util.moreapps.App;

/** The grid's square boxes: the app's icon, its name and a button. */
public final class AppAdapter extends BaseAdapter {
    public final AppGridView grid;

    public AppAdapter(AppGridView grid) {
        this.grid = grid;
    }

    @Override
    public int getCount() {
        return grid.items.size();
    }

    @Override
    public Object getItem(int position) {
        return grid.items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids follow the order of grid.items.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Context context = parent.getContext();
        // Each call builds a new box and leaves convertView unused.
        LinearLayout box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setGravity(Gravity.CENTER);
        box.setLayoutParams(new AbsListView.LayoutParams(grid.boxSize, grid.boxSize));
        ImageView icon = new ImageView(context);
        // Every app gets the same default icon, whatever its package.
        icon.setImageResource(android.R.drawable.sym_def_app_icon);
        box.addView(icon);
        TextView name = new TextView(context);
        name.setText(((App) getItem(position)).name);
        name.setTextColor(0xFFFFFFFF);
        name.setGravity(Gravity.CENTER);
        box.addView(name);
        View button = Views.createButton(context);
        // The whole box takes the click.
        button.setClickable(false);
        // If the button could take focus, the grid would stop delivering item clicks for this box,
        // so it is made not focusable as well.
        button.setFocusable(false);
        box.addView(button);
        return box;
    }
}
