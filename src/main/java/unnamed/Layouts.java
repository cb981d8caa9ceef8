/*
 * Holds a single mutable static int that every user of the class shares.
 */
package unnamed;

public final class Layouts {
    public static int state;
}
