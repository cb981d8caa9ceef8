/*
 * Wraps the platform back-invoked callback API behind Object-typed parameters. createCallback
 * turns a listener into a callback, and registerCallback and unregisterCallback cast their
 * arguments before delegating to the dispatcher.
 */
package unnamed;

import android.window.OnBackInvokedCallback;
import android.window.OnBackInvokedDispatcher;

public final class BackInvokedHelper {
    public static final BackInvokedHelper INSTANCE = new BackInvokedHelper();

    public final OnBackInvokedCallback createCallback(BackInvokedListener onBackInvoked) {
        return new BackCallback(onBackInvoked, 0);
    }

    /**
     * Both arguments must really be an OnBackInvokedDispatcher and an OnBackInvokedCallback, or
     * the casts throw ClassCastException.
     */
    public final void registerCallback(Object dispatcher, int priority, Object callback) {
        ((OnBackInvokedDispatcher) dispatcher).registerOnBackInvokedCallback(priority, (OnBackInvokedCallback) callback);
    }

    public final void unregisterCallback(Object dispatcher, Object callback) {
        ((OnBackInvokedDispatcher) dispatcher).unregisterOnBackInvokedCallback((OnBackInvokedCallback) callback);
    }
}
