package unnamed;

import androidx.webkit.WebViewFeature;

/** Whether the installed WebView supports a feature (androidx.webkit's feature names). */
public final class FeatureFlags {
    private FeatureFlags() {
    }

    public static boolean isEnabled(String feature) {
        return WebViewFeature.isFeatureSupported(feature);
    }
}
