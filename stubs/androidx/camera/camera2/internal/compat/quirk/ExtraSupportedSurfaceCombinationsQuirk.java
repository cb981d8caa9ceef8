// Stand-in for CameraX's ExtraSupportedSurfaceCombinationsQuirk (camera-camera2 is not served here): a marker that is
// present in a camera's quirk list (a UseCase) when the camera has this quirk.
package androidx.camera.camera2.internal.compat.quirk;

public class ExtraSupportedSurfaceCombinationsQuirk implements unnamed.UseCase {
}
