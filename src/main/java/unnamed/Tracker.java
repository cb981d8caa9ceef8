package unnamed;

/** Follows the status, value and progress of a running operation. */
public interface Tracker {
    void onStatus(int status);

    void onValueChanged(int value);

    void onProgress(int step, float fraction);
}
