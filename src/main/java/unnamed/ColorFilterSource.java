package unnamed;

/** What colours one layer of the colour preview. */
public interface ColorFilterSource {
}
