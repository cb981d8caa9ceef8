package unnamed;

/** The input configuration of a reprocessable camera session. */
public interface InputConfig {
}
