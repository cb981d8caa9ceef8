/*
 * Subclasses supply doInBackground and onPostExecute; execute hands the task to a shared pool, and
 * run posts the result, even null, to the main looper.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/** Work done on a background thread, its result handed to the UI thread. */
public abstract class Task implements Runnable {
    /**
     * A cached pool reuses idle threads and creates new ones on demand; daemon threads do not keep
     * the process alive.
     */
    public static final Executor EXECUTOR = Executors.newCachedThreadPool(runnable -> {
        Thread thread = new Thread(runnable, "Task");
        thread.setDaemon(true);
        return thread;
    });

    public final void execute() {
        EXECUTOR.execute(this);
    }

    @Override
    public final void run() {
        // If this throws, the pool thread's run ends and onPostExecute is never called.
        Object result = doInBackground();
        new Handler(Looper.getMainLooper()).post(() -> onPostExecute(result));
    }

    protected abstract Object doInBackground();

    protected abstract void onPostExecute(Object result);
}
