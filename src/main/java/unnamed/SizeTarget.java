package unnamed;

import android.view.View;
import android.view.ViewGroup;

/** The size (x wide, y high) wanted for a view; refresh applies it to the view's layout. */
public class SizeTarget {
    public final View view;
    public int x;
    public int y;

    public SizeTarget(View view) {
        this.view = view;
    }

    public void refresh() {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params == null) {
            params = new ViewGroup.LayoutParams(x, y);
        }
        params.width = x;
        params.height = y;
        view.setLayoutParams(params);
    }
}
