package unnamed;

/**
 * The wine colour (ARGB) of an engine.
 */
public final class ContextBinder {
    public final SceneController target;
    public int color;

    public ContextBinder(SceneController target) {
        this.target = target;
    }
}
