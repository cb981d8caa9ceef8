package unnamed;

import android.content.Context;

import com.dorlavia.android.util.moreapps.App;

import java.util.List;

/** The more-apps grid: a tap opens the app's store page, the label telling where it came from. */
public final class MoreAppsView extends AppGridView {
    public MoreAppsView(Context context, List list, String label) {
        super(context, list, label);
    }

    @Override
    public void initApps(Context context, App app) {
        IntentLauncher.launch(context, MoreAppsHelper.buildIntent(context, app, label));
    }
}
