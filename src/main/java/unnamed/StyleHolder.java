/*
 * One shared Properties sheet is loaded lazily and read by key, with colours parsed by
 * Color.parseColor. Preference rows call apply after binding to recolour their title. A missing
 * file leaves the sheet empty, and a load error is only logged.
 */
package unnamed;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import java.io.InputStream;
import java.util.Properties;

/** The app's style sheet (/style.properties), e.g. style.text.title.color. */
public final class StyleHolder {
    public static ColorScheme colorScheme = new ColorScheme();
    private static StyleHolder instance;
    public final Properties style = new Properties();

    /**
     * Synchronized so that only one holder is created and loaded; a failed or absent load is not
     * retried, because later calls get the same holder.
     */
    public static synchronized StyleHolder getInstance() {
        if (instance == null) {
            instance = new StyleHolder();
            try (InputStream in = StyleHolder.class.getResourceAsStream("/style.properties")) {
                if (in != null) {
                    instance.style.load(in);
                }
            } catch (Exception e) {
                Diagnostics.logException("StyleHolder", e);
            }
        }
        return instance;
    }

    public boolean has(String key) {
        return style.containsKey(key);
    }

    public static int getColor(String key) {
        // Callers check has first: an absent key yields null and trim then throws, as parseColor
        // does for text that is not a colour.
        return Color.parseColor(getInstance().style.getProperty(key).trim());
    }

    /** Gives a preference row's title the style's title colour, when the style has one. */
    public static void apply(View view) {
        TextView title = view.findViewById(android.R.id.title);
        if (title != null && getInstance().has("style.text.title.color")) {
            title.setTextColor(getColor("style.text.title.color"));
        }
    }
}
