/*
 * Pairs a view model class with the initializer that builds instances of it from creation extras;
 * both are set once at construction.
 */
package unnamed;

/** Creates view models of modelClass with initializer. */
public final class InitializerEntry {
    public final Class modelClass;
    public final Initializer initializer;

    public InitializerEntry(Class modelClass, Initializer initializer) {
        this.modelClass = modelClass;
        this.initializer = initializer;
    }

    public interface Initializer {
        Object invoke(CreationExtras extras);
    }
}
