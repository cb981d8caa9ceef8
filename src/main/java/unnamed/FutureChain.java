package unnamed;

/** A future being built; completer is attached once, by the first resolver. */
public final class FutureChain {
    public androidx.concurrent.futures.b completer;
}
