package unnamed;

/** Loads the emoji data in the background and reports to callback. */
public interface Interceptor {
    void initializeEmoji(ParticleUtil callback);
}
