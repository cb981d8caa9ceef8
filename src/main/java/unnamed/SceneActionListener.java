package unnamed;

import com.dorlavia.liquidfun.engine.entity.Action;

/**
 * A listener that also receives the engine's actions.
 */
public interface SceneActionListener extends SceneListener {
    void onAction(SceneController scene, Action action, float value);
}
