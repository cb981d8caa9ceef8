package unnamed;

/** The render configuration the app starts with (GameGlobals.config). */
public final class RenderConfig {

	public final int mode;

	public RenderConfig(int mode) {
		this.mode = mode;
	}
}
