package unnamed;

/** What runs when the system's back gesture is invoked. */
public interface BackInvokedListener {
    void invoke();
}
