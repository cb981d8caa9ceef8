package unnamed;

/** Follows one device condition (battery, charging, network, idle) for the work constraints. */
public class ConstraintTracker {
}
