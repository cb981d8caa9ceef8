// Stand-in for androidx.concurrent.futures' shrunk completer (named b; concurrent-futures is not
// served here): a(value) completes its future with a value (set), b(error) with a failure
// (setException); each returns whether that call completed the future.
package androidx.concurrent.futures;

import java.util.concurrent.CompletableFuture;

public final class b {
    public final CompletableFuture<Object> future = new CompletableFuture<>();

    public boolean a(Object value) {
        return future.complete(value);
    }

    public boolean b(Throwable error) {
        return future.completeExceptionally(error);
    }
}
