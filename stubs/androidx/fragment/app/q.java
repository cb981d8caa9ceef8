// Stand-in for androidx.fragment's shrunk pending-actions runner (named q; fragment is not served
// here): a() runs the actions queued in pending, in order, until none is left.
package androidx.fragment.app;

import java.util.ArrayDeque;

public class q {
    public final ArrayDeque<Runnable> pending = new ArrayDeque<>();

    public void a() {
        for (Runnable action; (action = pending.poll()) != null; ) {
            action.run();
        }
    }
}
