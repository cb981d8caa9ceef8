package unnamed;

/** A configuration that holds its values by Key. */
public interface BaseConfig {
}
