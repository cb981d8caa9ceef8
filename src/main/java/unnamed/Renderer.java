package unnamed;

/**
 * A sprite whose GL state is set up by renderFrame and put back by setupGlState; VertexBatch
 * begins and ends it around its fragment.
 */
public interface Renderer extends BatchSprite {
    void setupGlState();

    void renderFrame();

    @Override
    default void beginDraw() {
        renderFrame();
    }

    @Override
    default void endDraw() {
        setupGlState();
    }
}
