package unnamed;

/**
 * A skin element that is only drawn.
 */
public final class ImageElement extends Element {
    public ImageElement(SkinSprite content) {
        super(content);
    }
}
