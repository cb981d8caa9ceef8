/*
 * Single-method interface supplying an untyped value on demand.
 */
package unnamed;

public interface ValueProvider {
    public abstract Object getValue();
}
