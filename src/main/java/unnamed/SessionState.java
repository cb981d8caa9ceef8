package unnamed;

/** The state a SessionRecord holds for its session. */
public class SessionState {
}
