// Stand-in for the more-apps ("infosapps") web service: it serves, from the data it holds, the
// settings the app asks for (e.g. the rating prompt's launch count) and the list of the publisher's
// other apps, without the one asking.
package infosapps;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class InfosAppsServer {
    /** Served settings by key. */
    public static final Map<String, String> values = new HashMap<>();
    /** Served apps: package name and name. */
    public static final List<String[]> apps = new ArrayList<>();

    static {
        values.put("interstitial.rating.count", "3");
        apps.add(new String[] {"com.dorlavia.wine", "Wine Glass"});
        apps.add(new String[] {"com.dorlavia.wine.free", "Wine Glass (free)"});
    }

    public static synchronized String value(String key) {
        return values.get(key);
    }

    public static synchronized List<String[]> apps(String requester) {
        List<String[]> served = new ArrayList<>();
        for (String[] app : apps) {
            if (!app[0].equals(requester)) {
                served.add(app);
            }
        }
        return served;
    }
}
