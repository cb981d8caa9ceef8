package unnamed;

/**
 * What a kind-10 VariantHolder draws: the liquid pipeline, and in config.background.color the
 * frame's clear colour (ARGB) it puts back after clearing its own targets to transparent.
 */
public final class RenderHolder {
    public static final class Background {
        public int color;
    }

    public static final class Config {
        public final Background background = new Background();
    }

    public final Config config = new Config();
    public final WaterRenderer renderer;

    public RenderHolder(WaterRenderer renderer) {
        this.renderer = renderer;
    }
}
