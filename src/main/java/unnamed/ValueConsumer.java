package unnamed;

/**
 * Callback that receives a value.
 */
public interface ValueConsumer {
    /**
     * Receives each value in turn; accepting or ignoring it is left to the implementer.
     */
    void accept(Object value);
}
