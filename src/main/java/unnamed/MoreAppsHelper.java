package unnamed;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.dorlavia.android.util.moreapps.App;

import java.util.ArrayList;
import java.util.List;

import infosapps.InfosAppsServer;

/** Client of the more-apps ("infosapps") service: its values, its app list, store intents. */
public final class MoreAppsHelper {
    /** The served value of key, or def when there is none or it is no number. */
    public static int getInt(String key, int def) {
        try {
            return Integer.parseInt(InfosAppsServer.value(key).trim());
        } catch (RuntimeException e) {
            return def;
        }
    }

    /** The apps served to this package (slow: call it off the UI thread). */
    public static List<App> loadApps(Context context) {
        List<App> apps = new ArrayList<>();
        for (String[] app : InfosAppsServer.apps(context.getPackageName())) {
            apps.add(new App(app[0], app[1]));
        }
        return apps;
    }

    /** Opens app's store page; source tells where the click came from. */
    public static Intent buildIntent(Context context, App app, String source) {
        return new Intent(Intent.ACTION_VIEW,
                Uri.parse("market://details?id=" + app.packageName + "&referrer=utm_source%3D" + source));
    }
}
