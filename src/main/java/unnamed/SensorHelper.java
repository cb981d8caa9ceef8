package unnamed;

import android.content.Context;
import android.hardware.SensorManager;

/**
 * The accelerometer feed of the engine. The activity registers listener while it runs; each frame
 * the last reading, in screen axes and m/s², is copied into the engine's sensor values. Until the
 * first reading it is that of an upright device.
 */
public final class SensorHelper implements SceneListener {
    public final Context context;
    /** The display rotation (a Surface.ROTATION_ value) the readings are turned by. */
    public int rotation;
    public final SensorManager sensorManager;
    public final SensorListener listener;
    public final float[] values = {0.0f, SensorManager.GRAVITY_EARTH, 0.0f};

    public SensorHelper(Context context) {
        this.context = context;
        this.sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        this.listener = new SensorListener(this);
    }

    @Override
    public void onDrawFrame(SceneController scene) {
        synchronized (values) {
            System.arraycopy(values, 0, scene.buffer, 0, values.length);
        }
    }
}
