/*
 * Builds, once at class load, the default option set for image analysis: 640 x 480 target
 * resolution, priority 1, rotation 0, a resolution strategy from the default quality and size, and
 * SDR dynamic range, then wraps it in analyzerConfig.
 */
package unnamed;

import android.util.Size;

/** Default configuration for image analysis. */
public final class ImageAnalysisConfig {

    public static final ImageAnalysisConfigHolder analyzerConfig;

    static {

        Size size = new Size(640, 480);
        Quality quality = Quality.DEFAULT;
        DynamicRange sdr = DynamicRange.SDR;
        Size defaultSize = Sizes.DEFAULT_SIZE;
        ResolutionSelectorBuilder builder = new ResolutionSelectorBuilder();
        builder.size = defaultSize;
        builder.mode = 1;
        final ResolutionStrategy resolutionTemplate = new ResolutionStrategy(quality, builder, null);

        final ConfigBuilder configBuilder = new ConfigBuilder(1);
        final Key key = ImageAnalysisKeys.RESOLUTION;
        final MutableOptions options = configBuilder.options;
        options.insert(key, size);
        options.insert(UseCaseOptions.PRIORITY, 1);
        options.insert(ImageAnalysisKeys.ROTATION, 0);
        options.insert(ImageAnalysisKeys.STRATEGY, resolutionTemplate);
        // Only SDR is accepted for image analysis; with sdr assigned DynamicRange.SDR above, this
        // check passes.
        if (!sdr.equals(DynamicRange.SDR)) {
            throw new UnsupportedOperationException("ImageAnalysis currently only supports SDR");
        }
        options.insert(OptionKey.DYNAMIC_RANGE, sdr);

        analyzerConfig = new ImageAnalysisConfigHolder(OptionsUtil.from(options));
    }

}
