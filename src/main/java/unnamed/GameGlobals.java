package unnamed;

/** Process-wide values set when the app starts. */
public final class GameGlobals {
	public static RenderConfig config;
}
