package unnamed;

/**
 * GL state bound around one fragment of a VertexBatch.
 */
public interface BatchSprite {
    void beginDraw();

    void endDraw();
}
