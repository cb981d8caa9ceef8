package unnamed;

import android.util.Size;

/** Picks camera resolutions around size; mode says how a missing size falls back. */
public final class ResolutionSelectorBuilder {
    public Size size;
    public int mode;
}
