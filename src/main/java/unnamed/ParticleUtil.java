package unnamed;

import android.app.Activity;
import android.graphics.Color;
import android.net.Uri;

import com.google.fpl.liquidfun.ParticleColor;

/**
 * Particle colour and store link helpers. An instance is the callback of an emoji font load.
 */
public abstract class ParticleUtil {

    /** Sets an ARGB colour on a particle colour. */
    public static void setColor(ParticleColor particleColor, int argb) {
        particleColor.set((short) Color.red(argb), (short) Color.green(argb), (short) Color.blue(argb), (short) Color.alpha(argb));
    }

    /** The store page of a package. */
    public static Uri getMarketUri(Activity activity, String packageName) {
        return Uri.parse("market://details?id=" + packageName);
    }

    public abstract void onLoaded(Object repository);

    public abstract void onFailed(Throwable error);
}
