package unnamed;

/** Something that is kept up to date by its owner. */
public interface Updatable {
}
