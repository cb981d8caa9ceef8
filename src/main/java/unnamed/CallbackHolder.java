package unnamed;

/** Hands a frame's analysis the holder (a BodyHolder) of the view that receives the result. */
public final class CallbackHolder {

	public final Object body;

	public CallbackHolder(Object body) {
		this.body = body;
	}
}
