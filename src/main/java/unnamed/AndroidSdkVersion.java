package unnamed;

import com.dorlavia.wine.free.BuildConfig;

public final class AndroidSdkVersion {
    /** Debug logging of the library classes is on only in the maker's debug builds. */
    public static boolean isLoggable() {
        return BuildConfig.DEBUG_DORLAVIA;
    }
}
