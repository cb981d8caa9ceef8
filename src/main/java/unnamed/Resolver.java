package unnamed;

/** Attaches the completer that will complete a future. */
public interface Resolver {
    Object attachCompleter(androidx.concurrent.futures.b completer);
}
