// Stand-in for Chromium's WebView support-library boundary interface (androidx.webkit's boundary
// is not served here): a WebView object that keeps one app-side peer, made on first request.
package org.chromium.support_lib_boundary;

import java.util.concurrent.Callable;

public interface IsomorphicObjectBoundaryInterface {
    Object getOrCreatePeer(Callable<Object> creationCallable);
}
