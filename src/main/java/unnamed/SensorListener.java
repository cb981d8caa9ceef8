/*
 * Turns each accelerometer reading from device axes into screen axes by the helper's display
 * rotation. It stores the result in the helper's shared values array under that array's lock,
 * which SensorHelper.onDrawFrame also takes while copying it.
 */
package unnamed;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.view.Surface;

/**
 * Stores each accelerometer reading in its helper, turned from the device's axes to the screen's:
 * upright gives (0, 9.81), the right edge down a negative x.
 */
public final class SensorListener implements SensorEventListener {
    public final SensorHelper helper;

    public SensorListener(SensorHelper helper) {
        this.helper = helper;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        float x = event.values[0];
        float y = event.values[1];
        float[] values = helper.values;
        synchronized (values) {
            // For example, at ROTATION_90 a device reading of (9.81, 0) becomes (0, 9.81), upright
            // on the screen.
            switch (helper.rotation) {
                case Surface.ROTATION_90:
                    values[0] = -y;
                    values[1] = x;
                    break;
                case Surface.ROTATION_180:
                    values[0] = -x;
                    values[1] = -y;
                    break;
                case Surface.ROTATION_270:
                    values[0] = y;
                    values[1] = -x;
                    break;
                default:
                    values[0] = x;
                    values[1] = y;
                    break;
            }
            // z is copied unturned, because display rotation turns about that axis.
            values[2] = event.values[2];
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
