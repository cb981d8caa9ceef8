package unnamed;

/** Work to run once a result has arrived. */
public interface Job {
    void run();
}
