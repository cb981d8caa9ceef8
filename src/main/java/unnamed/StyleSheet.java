package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * Style values read from a properties file on the class path.
 */
public final class StyleSheet {
    public final Properties values = new Properties();

    public void load(String path) {
        try (InputStream in = StyleSheet.class.getResourceAsStream(path)) {
            values.load(in);
        } catch (IOException e) {
            throw new IllegalStateException("style " + path, e);
        }
    }
}
