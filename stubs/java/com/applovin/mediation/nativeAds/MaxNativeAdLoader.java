// Stand-in for MaxNativeAdLoader of the AppLovin MAX SDK, which is not served: loads placeholder
// native ads of its ad unit (on the next turn of the main thread; an empty ad unit id has no fill),
// renders one into a MaxNativeAdView (placeholder title, body, advertiser, icon, media and button),
// reports its impression to the revenue listener once, when first rendered, and each tap on it as
// a click to the native ad listener.
package com.applovin.mediation.nativeAds;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxError;

import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Set;

/**
 * Unlike the SDK's loader, which fetches native ads from ad networks, this stub makes each ad
 * itself one main-thread turn after loadAd and hands it over with a null view. render fills the
 * bound views with fixed placeholder text and plain colored views in place of the ad's assets.
 */
public class MaxNativeAdLoader {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final String adUnitId;
    private MaxNativeAdListener nativeAdListener;
    private MaxAdRevenueListener revenueListener;
    private final Set<MaxAd> impressed = Collections.newSetFromMap(new IdentityHashMap<>());
    private final Set<MaxAd> destroyedAds = Collections.newSetFromMap(new IdentityHashMap<>());
    private boolean destroyed;

    public MaxNativeAdLoader(String adUnitId, Context context) {
        this.adUnitId = adUnitId == null ? "" : adUnitId;
    }

    public void setNativeAdListener(MaxNativeAdListener listener) {
        this.nativeAdListener = listener;
    }

    public void setRevenueListener(MaxAdRevenueListener listener) {
        this.revenueListener = listener;
    }

    public void loadAd() {
        final long start = SystemClock.uptimeMillis();
        handler.post(() -> {
            if (destroyed || nativeAdListener == null) return;
            if (adUnitId.isEmpty()) {
                nativeAdListener.onNativeAdLoadFailed(adUnitId, new MaxError(MaxError.NO_FILL, "No fill: empty ad unit id"));
            } else {
                nativeAdListener.onNativeAdLoaded(null,
                        new MaxAd(adUnitId, MaxAdFormat.NATIVE, SystemClock.uptimeMillis() - start));
            }
        });
    }

    public boolean render(MaxNativeAdView view, MaxAd ad) {
        if (destroyed || ad == null || destroyedAds.contains(ad)) return false;
        MaxNativeAdViewBinder binder = view.binder;
        setText(view.find(binder.titleTextViewId), "Placeholder ad");
        setText(view.find(binder.bodyTextViewId), "A plain ad from the ad network stand-in (" + ad.getCreativeId() + ").");
        setText(view.find(binder.advertiserTextViewId), "Sponsored");
        setText(view.find(binder.callToActionButtonId), "Open");
        View icon = view.find(binder.iconImageViewId);
        if (icon instanceof ImageView) {
            ((ImageView) icon).setImageDrawable(new ColorDrawable(Color.rgb(0xF0, 0x90, 0x20)));
        }
        View media = view.find(binder.mediaContentViewGroupId);
        if (media instanceof ViewGroup) {
            ((ViewGroup) media).removeAllViews();
            View picture = new View(view.getContext());
            picture.setBackgroundColor(Color.rgb(0x20, 0x80, 0xC0));
            ((ViewGroup) media).addView(picture, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        View.OnClickListener click = v -> {
            if (nativeAdListener != null) nativeAdListener.onNativeAdClicked(ad);
        };
        view.mainView.setOnClickListener(click);
        View cta = view.find(binder.callToActionButtonId);
        if (cta != null) cta.setOnClickListener(click);
        if (impressed.add(ad) && revenueListener != null) {
            revenueListener.onAdRevenuePaid(ad);
        }
        return true;
    }

    public void destroy(MaxAd ad) {
        destroyedAds.add(ad);
    }

    public void destroy() {
        destroyed = true;
        handler.removeCallbacksAndMessages(null);
    }

    private static void setText(View view, CharSequence text) {
        if (view instanceof TextView) ((TextView) view).setText(text);
    }
}
