package unnamed;

/** A typed option key: its id, the class of its values, and an optional token. */
public final class Key {
    public final String id;
    public final Class valueClass;
    public final Object token;

    public Key(String id, Class valueClass, Object token) {
        this.id = id;
        this.valueClass = valueClass;
        this.token = token;
    }
}
