/*
 * Declares a subtype of Updatable that adds no members.
 */
package unnamed;

public interface ParticleBodyListener extends Updatable {
}
