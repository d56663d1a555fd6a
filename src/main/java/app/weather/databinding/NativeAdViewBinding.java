/*
 * Abstract binding base that exposes the ad view to subclasses and passes zero observable field
 * slots to ViewDataBinding.
 */
package app.weather.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.belmerix.ads.ui.LifecycleAwareNativeAdView;

public abstract class NativeAdViewBinding extends ViewDataBinding {
    public final LifecycleAwareNativeAdView adView;

    public NativeAdViewBinding(Object _bindingComponent, View _root,
        LifecycleAwareNativeAdView bannerView) {
        super(_bindingComponent, _root, 0);
        this.adView = bannerView;
    }
}
