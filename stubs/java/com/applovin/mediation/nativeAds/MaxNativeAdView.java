// Stand-in for MaxNativeAdView of the AppLovin MAX SDK, which is not served: a frame holding the
// binder's layout (or view); MaxNativeAdLoader.render fills the bound views with the ad.
package com.applovin.mediation.nativeAds;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class MaxNativeAdView extends FrameLayout {

    final MaxNativeAdViewBinder binder;
    final View mainView;

    public MaxNativeAdView(MaxNativeAdViewBinder binder, Context context) {
        super(context);
        this.binder = binder;
        View view = binder.mainView;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(binder.layoutResourceId, this, false);
        } else if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        mainView = view;
        addView(view);
    }

    View find(int id) {
        return id == 0 ? null : mainView.findViewById(id);
    }
}
