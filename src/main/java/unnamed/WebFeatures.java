package unnamed;

import java.util.HashSet;

/** A WebView feature, supported when the installed WebView reports it. */
public final class WebFeatures {
    public static final WebFeatures messagePayload = new WebFeatures("WEB_MESSAGE_ARRAY_BUFFER");
    /** The features the installed WebView reports; none while no WebView provider is loaded. */
    public static final HashSet reported = new HashSet();
    public final String name;

    public WebFeatures(String name) {
        this.name = name;
    }

    public boolean isSupported() {
        return reported.contains(name);
    }
}
