/*
 * Declares a change notification with a default flag and a boolean query taking a ChangeSource.
 */
package unnamed;

public interface StateListener {
    void onChanged(ChangeSource changeSource, boolean isDefault);
    boolean canChange(ChangeSource changeSource);
}
