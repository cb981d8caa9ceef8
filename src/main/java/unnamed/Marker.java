/*
 * Empty interface that only extends MarkerBase, adding no members.
 */
package unnamed;

public interface Marker extends MarkerBase {
}
