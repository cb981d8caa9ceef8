package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.ProviderInfo;
import android.content.pm.ResolveInfo;

import java.util.concurrent.ThreadPoolExecutor;

/**
 * Finds the emoji font on the loader's executor: among the content providers that answer
 * LOAD_EMOJI_FONT, the first one of a system app. The callback gets that provider, or the failure.
 * The executor served this load only, so it is shut down afterwards.
 */
public final class EmojiInitTask implements Runnable {
    public final VariantHolder loader;
    public final ParticleUtil callback;
    public final ThreadPoolExecutor executor;
    public final int kind;

    public EmojiInitTask(VariantHolder loader, ParticleUtil callback, ThreadPoolExecutor executor, int kind) {
        this.loader = loader;
        this.callback = callback;
        this.executor = executor;
        this.kind = kind;
    }

    @Override
    public void run() {
        try {
            ProviderInfo found = null;
            Intent intent = new Intent("androidx.content.action.LOAD_EMOJI_FONT");
            for (ResolveInfo info : ((Context) loader.value).getPackageManager().queryIntentContentProviders(intent, 0)) {
                ProviderInfo provider = info.providerInfo;
                if (found == null && provider != null && provider.applicationInfo != null
                        && (provider.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
                    found = provider;
                }
            }
            if (found == null) {
                callback.onFailed(new IllegalStateException("No emoji font provider on this device"));
            } else {
                callback.onLoaded(found);
            }
        } finally {
            executor.shutdown();
        }
    }
}
