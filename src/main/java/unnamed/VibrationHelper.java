package unnamed;

import android.content.Context;
import android.os.Vibrator;

import com.dorlavia.liquidfun.engine.entity.Action;

/**
 * Vibrates on the engine's one-off actions while enabled (the "vibrator" preference): a full
 * glass, an empty pour, the end of a pour-out, and a shake, longer the stronger it is.
 */
public final class VibrationHelper implements SceneActionListener {
    public boolean enabled;
    public final Vibrator vibrator;

    public VibrationHelper(Context context, String service) {
        this.vibrator = (Vibrator) context.getSystemService(service);
    }

    @Override
    public void onAction(SceneController scene, Action action, float value) {
        if (!enabled || vibrator == null) {
            return;
        }
        switch (action) {
            case SHAKE:
                vibrator.vibrate((long) (20 + 40 * value));
                break;
            case MSG_FULL:
            case MSG_NO_FILL:
            case HA:
                vibrator.vibrate(40);
                break;
            default:
                break;
        }
    }
}
