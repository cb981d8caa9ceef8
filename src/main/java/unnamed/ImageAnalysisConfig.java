package unnamed;

import android.util.Size;

/** Default configuration for image analysis. */
public final class ImageAnalysisConfig {

    public static final ImageAnalysisConfigHolder analyzerConfig;

    static {

        // The analysis resolution is fixed at 640x480.
        Size size = new Size(640, 480);
        Quality min = Quality.DEFAULT;
        DynamicRange sdr = DynamicRange.SDR;
        Size size2 = Sizes.DEFAULT_SIZE;
        ResolutionSelectorBuilder builder = new ResolutionSelectorBuilder();
        builder.size = size2;
        builder.mode = 1;
        // The strategy combines default quality with a selector built around the default size.
        final ResolutionStrategy resolutionTemplate = new ResolutionStrategy(min, builder, null);

        final ConfigBuilder configBuilder = new ConfigBuilder(1);
        final Key key = ImageAnalysisKeys.RESOLUTION;
        final MutableOptions referenceToUse = configBuilder.options;
        referenceToUse.insert(key, size);
        referenceToUse.insert(UseCaseOptions.PRIORITY, 1);
        referenceToUse.insert(ImageAnalysisKeys.ROTATION, 0);
        referenceToUse.insert(ImageAnalysisKeys.STRATEGY, resolutionTemplate);
        // The range is always SDR here, so this never throws. Any other range makes class
        // initialisation fail.
        if (!sdr.equals(DynamicRange.SDR)) {
            throw new UnsupportedOperationException("ImageAnalysis currently only supports SDR");
        }
        referenceToUse.insert(OptionKey.DYNAMIC_RANGE, sdr);

        analyzerConfig = new ImageAnalysisConfigHolder(OptionsUtil.from(referenceToUse));
    }

}
