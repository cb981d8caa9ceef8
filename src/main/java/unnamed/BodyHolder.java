package unnamed;

/**
 * Holds one value whose meaning depends on kind. Kind 17 makes its own physics Container. Kind 25
 * holds the GameRenderer and is the batch sprite of its liquid pass: it draws the particles through
 * a kind-10 VariantHolder, then sets up the batch's own texture and blending for what follows.
 */
public final class BodyHolder implements Renderer {
    public final int kind;
    public Object value;
    /**
     * Kind 25: the liquid pipeline, built on the GL thread at the first draw after each GL start-up
     * (each start-up, like each skin, gets a new texture cache, kept in builtFor).
     */
    public VariantHolder water;
    public TextureCache builtFor;

    public BodyHolder(int kind) {
        this(kind == 17 ? new Container() : null, kind);
    }

    public BodyHolder(Object value, int kind) {
        this.value = value;
        this.kind = kind;
    }

    @Override
    public void renderFrame() {
        final GameRenderer renderer = (GameRenderer) value;
        if (water == null || builtFor != renderer.textureCache) {
            builtFor = renderer.textureCache;
            water = new VariantHolder(new RenderHolder(new WaterRenderer(renderer.activity, renderer.world)), 10);
        }
        ((RenderHolder) water.value).config.background.color = renderer.world.skin.backgroundColor;
        water.renderFrame();
        water.setupGlState();
        renderer.sceneLayer.renderFrame();
    }

    @Override
    public void setupGlState() {
        ((GameRenderer) value).sceneLayer.setupGlState();
    }
}
