package unnamed;

/** A use case's own configuration. */
public class UseCaseSetup {
}
