package unnamed;

/**
 * One element of a skin, drawn from its sprite.
 */
public abstract class Element {
    public final SkinSprite content;

    protected Element(SkinSprite content) {
        this.content = content;
    }
}
