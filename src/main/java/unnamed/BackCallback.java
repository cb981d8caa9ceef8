/*
 * Adapts two callback kinds to OnBackInvokedCallback: kind 0 calls invoke on a
 * BackInvokedListener, and any other kind runs the target as a Runnable, so the target must match
 * the kind or the cast fails.
 */
package unnamed;

import android.window.OnBackInvokedCallback;

public final class BackCallback implements OnBackInvokedCallback {
    public final int kind;
    public final Object target;

    public BackCallback(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onBackInvoked() {

        switch (kind) {
            case 0:
                BackInvokedListener backInvokedListener = (BackInvokedListener) target;
                backInvokedListener.invoke();
                break;
            default:
                Runnable onBackInvokedListener = (Runnable) target;
                onBackInvokedListener.run();
                break;
        }
    }
}
