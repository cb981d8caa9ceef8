/*
 * Colour constants for the more-apps screen, plus builders for its button, labelled from the
 * string table, and a divider.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

/** Colours and parts of the more-apps screen. */
public final class Views {
    public static final int BACKGROUND_COLOR = 0xF0101010;
    public static final int HIGHLIGHT_COLOR = 0xFF2A2A2A;
    public static final int PLAIN_COLOR = 0xFF101010;

    public static View createButton(Context context) {
        Button button = new Button(context);
        button.setText(Strings.get("otherAppsInterstitial.button"));
        return button;
    }

    public static View createDivider(Context context) {
        View divider = new View(context);
        divider.setBackgroundColor(0xFFFFFFFF);
        // The width -1 is LayoutParams.MATCH_PARENT, so the white divider spans its parent; its
        // height comes from DimenUtil.dp(1).
        divider.setLayoutParams(new LinearLayout.LayoutParams(-1, DimenUtil.dp(1)));
        return divider;
    }
}
