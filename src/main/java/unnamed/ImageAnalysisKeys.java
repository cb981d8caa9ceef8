/*
 * Declares three typed option keys for image analysis, for resolution, rotation and resolution
 * strategy, each with its value class and no token.
 */
package unnamed;

import android.util.Size;

/** Option keys of image analysis. */
public interface ImageAnalysisKeys {
    Key RESOLUTION = new Key("camerax.imageAnalysis.resolution", Size.class, null);
    Key ROTATION = new Key("camerax.imageAnalysis.rotation", Integer.class, null);
    Key STRATEGY = new Key("camerax.imageAnalysis.resolutionStrategy", ResolutionStrategy.class, null);
}
