// Stand-in for Chromium's WebView support-library boundary interface (androidx.webkit's boundary
// is not served here): one end of a message channel sent along with a web message.
package org.chromium.support_lib_boundary;

public interface WebMessagePortBoundaryInterface {
}
