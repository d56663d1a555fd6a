// Stand-in for MaxInterstitialAd of the AppLovin MAX SDK, which is not served: loads a placeholder
// ad of its ad unit (on the next turn of the main thread; an empty ad unit id has no fill) and
// shows it full screen until the user closes it, reporting each step to the listener.
package com.applovin.mediation.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;

/**
 * Unlike the SDK, which requests its ads from ad networks over the network, this stub makes each
 * ad itself one main-thread turn after loadAd and shows it as a plain placeholder dialog; the only
 * load failure it reports is an empty ad unit id.
 */
public class MaxInterstitialAd {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final String adUnitId;
    private final Activity activity;
    private MaxAdListener listener;
    private MaxAd ad;
    private PlaceholderFullscreenAd showing;
    private boolean destroyed;

    public MaxInterstitialAd(String adUnitId, Activity activity) {
        this.adUnitId = adUnitId == null ? "" : adUnitId;
        this.activity = activity;
    }

    public void setListener(MaxAdListener listener) {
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
            ad = new MaxAd(adUnitId, MaxAdFormat.INTERSTITIAL, SystemClock.uptimeMillis() - start);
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
        showing = new PlaceholderFullscreenAd(activity, "Placeholder ad", 0, new PlaceholderFullscreenAd.Callbacks() {
            @Override
            public void onClicked() {
                if (listener != null) listener.onAdClicked(shown);
            }

            @Override
            public void onEnded() {
            }

            @Override
            public void onClosed() {
                showing = null;
                if (listener != null) listener.onAdHidden(shown);
            }
        });
        showing.show();
        if (listener != null) listener.onAdDisplayed(shown);
    }

    public void destroy() {
        destroyed = true;
        ad = null;
        handler.removeCallbacksAndMessages(null);
        if (showing != null) {
            showing.discard();
            showing = null;
        }
    }
}
