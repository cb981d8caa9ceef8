/*
 * Decides at construction, from two quirk sets, whether deferrable surfaces must be released by
 * force, and releases them on request. Any one of the three quirks is enough. The texture-view
 * quirk is looked up in otherQuirks and the other two in quirks.
 */
package unnamed;

import androidx.camera.camera2.internal.compat.quirk.ConfigureSurfaceToSecondarySessionFailQuirk;
import androidx.camera.camera2.internal.compat.quirk.PreviewOrientationIncorrectQuirk;
import androidx.camera.camera2.internal.compat.quirk.TextureViewIsClosedQuirk;

import java.util.ArrayList;

public final class SurfaceCloseWorkaround {
	public final boolean hasPreviewOrientationQuirk;
	public final boolean hasSecondarySessionQuirk;
	public final boolean hasTextureViewClosedQuirk;
	public SurfaceCloseWorkaround(VariantHolder quirks, VariantHolder otherQuirks) { 
		hasTextureViewClosedQuirk = otherQuirks.containsInstanceOf(TextureViewIsClosedQuirk.class);
		hasPreviewOrientationQuirk = quirks.containsInstanceOf(PreviewOrientationIncorrectQuirk.class);
		hasSecondarySessionQuirk = quirks.containsInstanceOf(ConfigureSurfaceToSecondarySessionFailQuirk.class);
	}

	public final void forceCloseDeferrableSurfaces(ArrayList surfaces) {
		// With no quirk, or with a null list, nothing is released and nothing is logged.
		boolean hasQuirk = hasTextureViewClosedQuirk || hasPreviewOrientationQuirk || hasSecondarySessionQuirk;
		
		if(hasQuirk && surfaces != null) {
			
			// The raw list is cast to SessionSurface elements, so an element of another type
			// throws here.
			for(SessionSurface surface : (ArrayList<SessionSurface>)surfaces) { 
				surface.release();
			}

			ImageUtils.logWarning("ForceCloseDeferrableSurface");
		}
	}
}
