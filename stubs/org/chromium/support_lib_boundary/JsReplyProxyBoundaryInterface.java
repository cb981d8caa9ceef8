// Stand-in for Chromium's WebView support-library boundary interface (androidx.webkit's boundary
// is not served here): WebView's proxy for replying to the page that posted a message.
package org.chromium.support_lib_boundary;

public interface JsReplyProxyBoundaryInterface extends IsomorphicObjectBoundaryInterface {
}
