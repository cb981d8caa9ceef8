package unnamed;

import java.util.Map;

/** A finished image analysis configuration: read-only options by Key. */
public final class ImageAnalysisConfigHolder {
    public final Map options;

    public ImageAnalysisConfigHolder(Map options) {
        this.options = options;
    }
}
