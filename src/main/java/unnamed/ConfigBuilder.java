package unnamed;

/** Collects the options of one use case's configuration; kind names the use case. */
public final class ConfigBuilder {
    public final int kind;
    public final MutableOptions options = new MutableOptions();

    public ConfigBuilder(int kind) {
        this.kind = kind;
    }
}
