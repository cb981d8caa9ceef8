package unnamed;

/** A coroutine dispatcher: the thread or pool that resumed work runs on. */
public class BaseDispatcher {
}
