/*
 * A checkbox preference whose row, once the platform has bound it, takes the style sheet's title
 * colour when one is defined.
 */
package unnamed;

import android.content.Context;
import android.preference.CheckBoxPreference;
import android.view.View;

public final class StyledCheckBoxPreference extends CheckBoxPreference {
    public StyledCheckBoxPreference(Context context) {
        super(context);
    }

    @Override
    protected void onBindView(View view) {
        super.onBindView(view);
        StyleHolder.apply(view);
    }
}
