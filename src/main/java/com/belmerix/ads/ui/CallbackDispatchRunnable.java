/*
 * Runnable that carries a Kotlin Function0 and a switchCode and, when run, passes the callback to
 * a static method on InterstitialActivity or LifecycleAwareNativeAdView chosen by the code.
 */
package com.belmerix.ads.ui;

import kotlin.jvm.functions.Function0;

public final class CallbackDispatchRunnable implements Runnable {
    public final int switchCode;

    public final Function0 callback;

    public CallbackDispatchRunnable(Function0 callback, int switchCode) {
        this.switchCode = switchCode;
        this.callback = callback;
    }

    @Override
    public final void run() {
        int switchCode = this.switchCode;
        Function0 callback = this.callback;
        // Codes 0 to 3 each have a fixed target, and any other value, negative ones included, goes
        // to runDestroyTask.
        switch (switchCode) {
            case 0:
                InterstitialActivity.runPauseAction(callback);
                break;
            case 1:
                InterstitialActivity.runPostCreateAction(callback);
                break;
            case 2:
                LifecycleAwareNativeAdView.invokeRefreshTimerCallback(callback);
                break;
            case 3:
                LifecycleAwareNativeAdView.invokeRefreshTimerTask(callback);
                break;
            default:
                LifecycleAwareNativeAdView.runDestroyTask(callback);
                break;
        }
    }
}
