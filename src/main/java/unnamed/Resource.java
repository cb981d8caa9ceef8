package unnamed;

/** Something to close when the operation it was opened for fails. */
public interface Resource extends AutoCloseable {
}
