package unnamed;

/** Told when loading is over (an ad presenter calls it once its ad is done). */
public interface Lifecycle {
    void finishLoading();
}
