// Stand-in for Chromium's WebView support-library boundary interface (androidx.webkit's boundary
// is not served here): an object that tells the other side which features it supports.
package org.chromium.support_lib_boundary;

public interface FeatureFlagHolderBoundaryInterface {
    String[] getSupportedFeatures();
}
