package unnamed;

/** Constructs a new object of the type it was made for. */
public interface Source {
    Object createEnumMap();
}
