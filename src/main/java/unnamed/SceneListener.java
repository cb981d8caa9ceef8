package unnamed;

import com.dorlavia.liquidfun.engine.entity.State;

/**
 * Observes the engine; each callback runs under the engine lock.
 */
public interface SceneListener {
    default void onSkinChanged(SceneController scene, LevelConfig previous, LevelConfig current) {
    }

    default void onStateChanged(SceneController scene, State previous, State current) {
    }

    default void onDrawFrame(SceneController scene) {
    }
}
