/*
 * A preference row whose title and tap message come from the string table, so an absent text gives
 * an empty title or toast; the bound row takes the style's title colour.
 */
package unnamed;

import android.content.Context;
import android.preference.Preference;
import android.view.View;
import android.widget.Toast;

/** Shows the app's hint toast when clicked. */
public final class ToastPreference extends Preference {
    public ToastPreference(Context context) {
        super(context);
        setTitle(Strings.get("toast.preference"));
    }

    @Override
    protected void onBindView(View view) {
        super.onBindView(view);
        StyleHolder.apply(view);
    }

    @Override
    protected void onClick() {
        Toast.makeText(getContext(), Strings.get("toast.hint"), Toast.LENGTH_LONG).show();
    }
}
