package unnamed;

/** A colour scheme's palette. */
public final class Palette {
}
