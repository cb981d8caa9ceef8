// Stand-in for Chromium's WebView support-library boundary interface (androidx.webkit's boundary
// is not served here): a web message as WebView sends it: its data, payload and ports.
package org.chromium.support_lib_boundary;

import java.lang.reflect.InvocationHandler;

public interface WebMessageBoundaryInterface extends FeatureFlagHolderBoundaryInterface {
    String getData();

    InvocationHandler getMessagePayload();

    InvocationHandler[] getPorts();
}
