package unnamed;

import org.chromium.support_lib_boundary.IsomorphicObjectBoundaryInterface;

/** The app's side of a WebView reply proxy, through which a listener answers a message. */
public final class ReplyPeer {
    public final IsomorphicObjectBoundaryInterface proxy;

    public ReplyPeer(IsomorphicObjectBoundaryInterface proxy) {
        this.proxy = proxy;
    }
}
