package unnamed;

/** Option key of the frames' dynamic range. */
public interface OptionKey {
    Key DYNAMIC_RANGE = new Key("camerax.dynamicRange", DynamicRange.class, null);
}
