/*
 * A preference category whose header, after the platform binds it, gets the style's title colour
 * if the sheet defines one.
 */
package unnamed;

import android.content.Context;
import android.preference.PreferenceCategory;
import android.view.View;

public final class StyledPreferenceCategory extends PreferenceCategory {
    public StyledPreferenceCategory(Context context) {
        super(context);
    }

    @Override
    protected void onBindView(View view) {
        super.onBindView(view);
        StyleHolder.apply(view);
    }
}
