// Stand-in for CameraX's AeFpsRangeLegacyQuirk (camera-camera2 is not served here): a quirk-list
// entry (a UseCase) of a legacy camera, holding in a the frame-rate range to use for it.
package androidx.camera.camera2.internal.compat.quirk;

import android.util.Range;

public class AeFpsRangeLegacyQuirk implements unnamed.UseCase {
    public final Range<Integer> a;

    public AeFpsRangeLegacyQuirk(Range<Integer> a) {
        this.a = a;
    }
}
