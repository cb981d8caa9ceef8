package unnamed;

import java.util.HashSet;
import java.util.UUID;

/**
 * Plain holder for a session's state, id and tags.
 */
public final class SessionRecord {
	public SessionState state;
	public UUID sessionId;
	public HashSet tags;
}
