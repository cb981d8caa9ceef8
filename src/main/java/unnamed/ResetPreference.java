package unnamed;

import android.content.Context;
import android.preference.Preference;
import android.view.View;

/** The "reset settings" entry; its click listener asks for confirmation. */
public final class ResetPreference extends Preference {
    public ResetPreference(Context context) {
        super(context);
    }

    @Override
    protected void onBindView(View view) {
        super.onBindView(view);
        StyleHolder.apply(view);
    }
}
