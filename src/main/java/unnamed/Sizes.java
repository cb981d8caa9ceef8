package unnamed;

import android.util.Size;

/** Frame sizes: DEFAULT_SIZE is VGA, 640x480. */
public final class Sizes {
    public static final Size DEFAULT_SIZE = new Size(640, 480);
}
