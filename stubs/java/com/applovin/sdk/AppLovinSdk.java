// Stand-in for AppLovinSdk of the AppLovin MAX SDK, which is not served: one instance per process
// that becomes initialized when asked to, and tells the listener on the main thread.
package com.applovin.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class AppLovinSdk {

    public interface SdkInitializationListener {
        void onSdkInitialized(AppLovinSdkConfiguration configuration);
    }

    private static AppLovinSdk instance;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private AppLovinSdkConfiguration configuration;

    private AppLovinSdk() {
    }

    public static synchronized AppLovinSdk getInstance(Context context) {
        if (instance == null) {
            instance = new AppLovinSdk();
        }
        return instance;
    }

    public static void initializeSdk(Context context, SdkInitializationListener listener) {
        getInstance(context).initializeSdk(listener);
    }

    public boolean isInitialized() {
        return configuration != null;
    }

    public void initializeSdk(SdkInitializationListener listener) {
        if (configuration == null) {
            configuration = new AppLovinSdkConfiguration();
        }
        final AppLovinSdkConfiguration done = configuration;
        if (listener != null) {
            handler.post(() -> listener.onSdkInitialized(done));
        }
    }

    /**
     * The SDK's integration and ad-network check screen; the stand-in has no such screen and
     * shows nothing.
     */
    public void showMediationDebugger() {
    }
}
