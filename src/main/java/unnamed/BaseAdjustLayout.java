/*
 * Stacks two views in a RelativeLayout. setCenter gives its view a fixed id and the shared centre
 * params, and setBottom places its view below that id.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

/** A view in the centre with another view below it. */
public class BaseAdjustLayout extends RelativeLayout {
    private static final int CENTER_ID = 1;

    public BaseAdjustLayout(Context context) {
        super(context);
    }

    public void setCenter(View view) {
        view.setId(CENTER_ID);
        addView(view, new LayoutParams(LayoutDefaults.centerParams));
    }

    public void setBottom(View view) {
        // -1 and -2 mean MATCH_PARENT width and WRAP_CONTENT height.
        LayoutParams params = new LayoutParams(-1, -2);
        params.addRule(BELOW, CENTER_ID);
        addView(view, params);
    }
}
