package unnamed;

import androidx.concurrent.futures.CallbackToFutureAdapter;

/** Attaches the completer that will complete a future. */
public interface Resolver {
    Object attachCompleter(CallbackToFutureAdapter.Completer<?> completer);
}
