package unnamed;

import java.util.concurrent.Callable;

import org.chromium.support_lib_boundary.IsomorphicObjectBoundaryInterface;

/** Makes the app-side peer (a ReplyPeer) of a WebView reply proxy the first time it is asked for. */
public final class PeerFactory implements Callable<Object> {
    public final IsomorphicObjectBoundaryInterface proxy;
    public final int kind;

    public PeerFactory(IsomorphicObjectBoundaryInterface proxy, int kind) {
        this.proxy = proxy;
        this.kind = kind;
    }

    @Override
    public Object call() {
        return new ReplyPeer(proxy);
    }
}
