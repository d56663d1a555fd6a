// Stand-in for FeatureManager of the Facebook SDK (not served by the registry): tells whether a
// feature is on. The stand-in fetches no app settings, so every feature is off.
package com.facebook.internal;

public final class FeatureManager {
    private FeatureManager() {
    }

    public interface Callback {
        void onCompleted(boolean enabled);
    }

    public static void checkFeature(o_2 feature, Callback callback) {
        callback.onCompleted(false);
    }
}
