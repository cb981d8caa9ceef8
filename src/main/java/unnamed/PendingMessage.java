package unnamed;

import com.dorlavia.android.util.opengl.engine.GLEvent;

/**
 * One pointer's touch, in world units with y up. The same object is carried from press to
 * release, so the component that claims the press (owner) recognises the later messages.
 */
public final class PendingMessage {
    public GLEvent event;
    public float x;
    public float y;
    public Component owner;
    /** The end of a touch that came before any frame took its press. */
    public GLEvent next;
}
