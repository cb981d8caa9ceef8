/*
 * Saves a preference's pending string value on top of the superclass state: writeToParcel writes
 * the superclass state and then the string, and the Parcel constructor reads them back in that
 * same order.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;
import android.preference.Preference;

/** HuePreference's saved state: the pending value over the superclass state. */
public final class HueSavedState extends Preference.BaseSavedState {
    public String value;

    public HueSavedState(Parcelable superState) {
        super(superState);
    }

    public HueSavedState(Parcel source) {
        super(source);
        // The string must be read after super(source) has consumed the superclass state, matching
        // the order writeToParcel uses.
        value = source.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(value);
    }

    /**
     * Android rebuilds the saved state from a parcel through this static CREATOR field.
     */
    public static final Parcelable.Creator<HueSavedState> CREATOR = new Parcelable.Creator<HueSavedState>() {
        public HueSavedState createFromParcel(Parcel in) {
            return new HueSavedState(in);
        }

        public HueSavedState[] newArray(int size) {
            return new HueSavedState[size];
        }
    };
}
