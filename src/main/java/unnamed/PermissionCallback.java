/*
 * Receives a permission request's outcome: the permission, and whether it was granted.
 */
package unnamed;

public interface PermissionCallback {
    void onResult(String permission, boolean granted);
}
