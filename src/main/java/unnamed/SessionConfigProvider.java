package unnamed;

/**
 * Adds no members to Updatable.
 */
public interface SessionConfigProvider extends Updatable {
}
