package unnamed;

/**
 * One element of a skin, drawn from its sprite.
 */
public abstract class Element {
    public final Body2 content;

    protected Element(Body2 content) {
        this.content = content;
    }
}
