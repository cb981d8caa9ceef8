package unnamed;

/** The network as tracked for work constraints. */
public final class NetworkState {
    public boolean connected;
    public boolean validated;
    public boolean unmetered;
}
