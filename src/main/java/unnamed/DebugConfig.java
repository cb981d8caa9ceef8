package unnamed;

/**
 * Whether the texture loading logs (under TextureCache.TAG) are written.
 */
public final class DebugConfig {
    public static boolean isEnabled() {
        return DebugLog.isDebugEnabled(TextureCache.TAG);
    }
}
