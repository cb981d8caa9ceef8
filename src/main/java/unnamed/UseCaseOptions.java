package unnamed;

/** Option keys shared by every camera use case. */
public interface UseCaseOptions {
    Key PRIORITY = new Key("camerax.useCase.priority", Integer.class, null);
}
