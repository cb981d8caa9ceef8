package unnamed;

/** The tags a camera frame carries along to its analysis; the preview's frames carry none. */
public final class FrameTags {
}
