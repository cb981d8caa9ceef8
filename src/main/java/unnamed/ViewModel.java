package unnamed;

/** State kept for a screen across configuration changes. */
public class ViewModel {
}
