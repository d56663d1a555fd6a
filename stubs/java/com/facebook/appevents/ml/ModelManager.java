// Stand-in for ModelManager of the Facebook SDK (not served by the registry): runs the on-device
// models. The app only uses its instance a_4 (as a crash-shield key).
package com.facebook.appevents.ml;

public final class ModelManager {
    public static final ModelManager a_4 = new ModelManager();

    private ModelManager() {
    }
}
