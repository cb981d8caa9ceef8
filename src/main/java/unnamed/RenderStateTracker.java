package unnamed;

/**
 * GL state carried from frame to frame: the texture last bound, -1 when none counts as bound.
 */
public final class RenderStateTracker {
    public int lastTexture = -1;

    /**
     * Each frame starts with no texture counted as bound.
     */
    public void frameStart() {
        lastTexture = -1;
    }
}
