package unnamed;

import com.dorlavia.android.util.opengl.engine.GLEvent;

import java.util.ArrayList;

/**
 * A part of the engine that the renderer runs once per frame under the engine lock: first the
 * pending touch messages, then the frame update.
 */
public abstract class Component {
    public boolean enabled;

    public void onDrawFrame(SceneController scene) {
        ArrayList<PendingMessage> messages = scene.messages;
        handleMessages(messages);
        // Once the last component has seen them, ended touches that no one took are dropped, and
        // a press that ended before a frame took it ends now, as the same message.
        if (scene.components.get(scene.components.size() - 1) == this) {
            messages.removeIf(m -> m.event == GLEvent.ACTION_UP || m.event == GLEvent.ACTION_CANCEL);
            for (int i = scene.releases.size() - 1; i >= 0; i--) {
                PendingMessage message = scene.releases.get(i);
                if (!messages.contains(message)) {
                    message.event = message.next;
                    messages.add(scene.releases.remove(i));
                }
            }
        }
        advanceFrame(scene);
    }

    /** Takes the messages this component handles out of the list. */
    public void handleMessages(ArrayList messages) {
    }

    public void advanceFrame(SceneController scene) {
    }

    /** Called when the engine installs a skin; previous may equal current. */
    public void bindLevel(SceneController scene, LevelConfig previous, LevelConfig current) {
    }

    /** Called when the engine's view bounds are laid out again. */
    public void layout(SceneController scene) {
    }

    /** Returns whether this component handles a touch of the given type at x, y. */
    public boolean onTouch(GLEvent event, float x, float y) {
        return false;
    }
}
