package unnamed;

/**
 * A kinded reference: kind 16 holds the main screen for the colour slider (target); kind 25 holds
 * a web message port (value).
 */
public final class ActivityRef {

	public final Object target;
	public final int kind;
	public Object value;

	public ActivityRef(Object target, int kind) {
		this.target = target;
		this.kind = kind;
	}

	public ActivityRef(int kind, boolean flag) {
		this(null, kind);
	}
}
