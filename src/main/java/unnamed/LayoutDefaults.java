package unnamed;

import android.widget.RelativeLayout;

public final class LayoutDefaults {
    /** Full width, centred horizontally, at the top. */
    public static final RelativeLayout.LayoutParams centerParams = new RelativeLayout.LayoutParams(-1, -2);

    static {
        centerParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
    }
}
