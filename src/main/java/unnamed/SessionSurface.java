package unnamed;

import android.view.Surface;

/** A surface a camera session draws into; release frees it once the session is done with it. */
public class SessionSurface {
    public final Surface surface;

    public SessionSurface(Surface surface) {
        this.surface = surface;
    }

    public void release() {
        surface.release();
    }
}
