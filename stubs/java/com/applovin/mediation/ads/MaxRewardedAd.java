// Stand-in for MaxRewardedAd of the AppLovin MAX SDK, which is not served: one instance per ad unit
// (getInstance), loads a placeholder ad (on the next turn of the main thread; an empty ad unit id
// has no fill) and plays it full screen for PLAY_SECONDS. Only when it has played to the end is the
// reward granted (onRewardedVideoCompleted, onUserRewarded), then it closes; closing it earlier
// gives no reward.
package com.applovin.mediation.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;

import java.util.HashMap;
import java.util.Map;

/**
 * Unlike the SDK, which plays a network's video ad, this stub makes each ad itself one main-thread
 * turn after loadAd and shows a dialog that counts down PLAY_SECONDS. The reward is always label
 * placeholder and amount 1, and it is given only if the countdown runs out.
 */
public class MaxRewardedAd {

    /** How long the placeholder "video" plays before the reward is earned. */
    public static final long PLAY_SECONDS = 5;

    private static final Map<String, MaxRewardedAd> instances = new HashMap<>();

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final String adUnitId;
    private Activity activity;
    private MaxRewardedAdListener listener;
    private MaxAd ad;
    private PlaceholderFullscreenAd showing;
    private boolean destroyed;

    private MaxRewardedAd(String adUnitId, Activity activity) {
        this.adUnitId = adUnitId;
        this.activity = activity;
    }

    public static synchronized MaxRewardedAd getInstance(String adUnitId, Activity activity) {
        String key = adUnitId == null ? "" : adUnitId;
        MaxRewardedAd instance = instances.get(key);
        if (instance == null) {
            instance = new MaxRewardedAd(key, activity);
            instances.put(key, instance);
        } else {
            instance.activity = activity;
        }
        return instance;
    }

    public void setListener(MaxRewardedAdListener listener) {
        this.listener = listener;
    }

    public boolean isReady() {
        return ad != null && !destroyed;
    }

    public void loadAd() {
        final long start = SystemClock.uptimeMillis();
        handler.post(() -> {
            if (destroyed) return;
            if (adUnitId.isEmpty()) {
                if (listener != null) {
                    listener.onAdLoadFailed(adUnitId, new MaxError(MaxError.NO_FILL, "No fill: empty ad unit id"));
                }
                return;
            }
            ad = new MaxAd(adUnitId, MaxAdFormat.REWARDED, SystemClock.uptimeMillis() - start);
            if (listener != null) listener.onAdLoaded(ad);
        });
    }

    public void showAd() {
        if (!isReady()) {
            if (listener != null) {
                listener.onAdDisplayFailed(ad, new MaxError(MaxError.AD_NOT_READY, "No loaded ad to show"));
            }
            return;
        }
        final MaxAd shown = ad;
        ad = null;
        showing = new PlaceholderFullscreenAd(activity, "Rewarded placeholder ad", PLAY_SECONDS,
                new PlaceholderFullscreenAd.Callbacks() {
                    @Override
                    public void onClicked() {
                        if (listener != null) listener.onAdClicked(shown);
                    }

                    @Override
                    public void onEnded() {
                        if (listener != null) {
                            listener.onRewardedVideoCompleted(shown);
                            listener.onUserRewarded(shown, new MaxReward("placeholder", 1));
                        }
                    }

                    @Override
                    public void onClosed() {
                        showing = null;
                        if (listener != null) listener.onAdHidden(shown);
                    }
                });
        showing.show();
        if (listener != null) {
            listener.onAdDisplayed(shown);
            listener.onRewardedVideoStarted(shown);
        }
    }

    public void destroy() {
        destroyed = true;
        ad = null;
        handler.removeCallbacksAndMessages(null);
        if (showing != null) {
            showing.discard();
            showing = null;
        }
        synchronized (MaxRewardedAd.class) {
            if (instances.get(adUnitId) == this) instances.remove(adUnitId);
        }
    }
}
