package unnamed;

/** The stream a use case gets from the camera. */
public class StreamSettings {
}
