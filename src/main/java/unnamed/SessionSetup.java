package unnamed;

/** The camera session configuration a use case needs. */
public class SessionSetup {
}
