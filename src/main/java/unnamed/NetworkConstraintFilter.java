/*
 * One filter class serves five constraint kinds chosen by conditionType: 0 battery not low, 1
 * charging, 2 connected network, 3 unmetered network, and any other value device idle. matches
 * tells whether a WorkSpec requires that constraint. isUnmatched tells whether the tracker's
 * current value, a Boolean or a NetworkState, fails it.
 */
package unnamed;

import android.os.Build;

import androidx.work.NetworkType;

public final class NetworkConstraintFilter extends ConstraintFilter {
    public final int conditionType;

    public NetworkConstraintFilter(ConstraintTracker tracker, int conditionType) {
        super(tracker);
        this.conditionType = conditionType;
    }

    @Override // unnamed.ConstraintFilter
    public final boolean matches(WorkSpec spec) {
        switch (this.conditionType) {
            case 0:
                return spec.constraints.batteryNotLow;
            case 1:
                return spec.constraints.charging;
            case 2:
                return spec.constraints.requiredNetworkType == NetworkType.CONNECTED;
            case 3:
                NetworkType type = spec.constraints.requiredNetworkType;
                // TEMPORARILY_UNMETERED counts as unmetered only on SDK 30 and above.
                return type == NetworkType.UNMETERED || (Build.VERSION.SDK_INT >= 30 && type == NetworkType.TEMPORARILY_UNMETERED);
            default:
                return spec.constraints.deviceIdle;
        }
    }

    @Override // unnamed.ConstraintFilter
    public final boolean isUnmatched(Object value) {
        switch (this.conditionType) {
            case 0:
                return !(Boolean) value;
            case 1:
                return !(Boolean) value;
            case 2: {
                NetworkState state = (NetworkState) value;
                boolean unmatched = true;
                if (Build.VERSION.SDK_INT >= 26) {
                    // On API 26+ the network must also be validated
                    if (state.connected && state.validated) {
                        unmatched = false;
                    }
                } else {
                    // Below API 26 a connection alone is enough.
                    unmatched = !state.connected;
                }
                return unmatched;
            }
            case 3: {
                NetworkState state = (NetworkState) value;
                // Fails when disconnected or metered, so a connected but metered network gives
                // true.
                return !state.connected || !state.unmetered;
            }
            default:
                // Covers the device-idle case and any other conditionType.
                return !(Boolean) value;
        }
    }
}
