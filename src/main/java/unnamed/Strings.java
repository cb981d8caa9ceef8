package unnamed;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Properties;

/**
 * The texts of the app, keyed by (key, library); /strings.properties holds them as
 * "library/key=text". A missing text is "".
 */
public final class Strings {
    public static int version;
    public static int status;
    public static final Properties table = new Properties();

    static {
        try (InputStream in = Strings.class.getResourceAsStream("/strings.properties")) {
            table.load(new InputStreamReader(in, StandardCharsets.UTF_8));
        } catch (Exception e) {
            Diagnostics.logException("Strings", e);
        }
    }

    public static String get(String key, String library) {
        return table.getProperty(library + "/" + key, "");
    }

    public static String get(String key) {
        return get(key, "android-util");
    }
}
