package unnamed;

/** The hue layer: coloured by the picker's palette. */
public final class HueFilter implements ColorFilterSource {
}
