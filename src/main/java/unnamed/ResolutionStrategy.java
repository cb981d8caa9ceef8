package unnamed;

/** A quality, the selector used around it, and an optional fallback (may be null). */
public final class ResolutionStrategy {
    public final Quality quality;
    public final ResolutionSelectorBuilder selector;
    public final Object fallback;

    public ResolutionStrategy(Quality quality, ResolutionSelectorBuilder selector, Object fallback) {
        this.quality = quality;
        this.selector = selector;
        this.fallback = fallback;
    }
}
