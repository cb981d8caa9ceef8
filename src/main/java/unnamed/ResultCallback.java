package unnamed;

/** Receives a result; a ResultWrapper holds it. */
public interface ResultCallback {
}
