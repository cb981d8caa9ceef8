package unnamed;

import androidx.concurrent.futures.CallbackToFutureAdapter;

/** A future being built; completer is attached once, by the first resolver. */
public final class FutureChain {
    public CallbackToFutureAdapter.Completer<?> completer;
}
