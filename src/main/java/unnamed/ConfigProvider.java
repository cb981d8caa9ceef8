package unnamed;

/** Provides configuration; declares no method, so an empty implementation is complete. */
public interface ConfigProvider {
}
