package unnamed;

import androidx.work.NetworkType;

/** A unit of background work and the device conditions it waits for. */
public final class WorkSpec {
    public final Constraints constraints = new Constraints();

    public static final class Constraints {
        public boolean batteryNotLow;
        public boolean charging;
        public boolean deviceIdle;
        public NetworkType requiredNetworkType = NetworkType.NOT_REQUIRED;
    }
}
