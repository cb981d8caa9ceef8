/*
 * A ConfigProvider that declares no members of its own.
 */
package unnamed;

public final class EmptyConfigProvider implements ConfigProvider {
}
