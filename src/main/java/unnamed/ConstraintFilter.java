package unnamed;

/** One kind of work constraint over the value its tracker follows. */
public abstract class ConstraintFilter {
    public final ConstraintTracker tracker;

    public ConstraintFilter(ConstraintTracker tracker) {
        this.tracker = tracker;
    }

    /** Whether the spec needs this constraint. */
    public abstract boolean matches(WorkSpec spec);

    /** Whether the tracked value fails the constraint. */
    public abstract boolean isUnmatched(Object value);
}
