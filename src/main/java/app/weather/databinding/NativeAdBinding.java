/*
 * Base for layouts that hold a LifecycleAwareNativeAdView in the final adView field; the count of
 * 0 means that no bound object is observed.
 */
package app.weather.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.belmerix.ads.ui.LifecycleAwareNativeAdView;

public abstract class NativeAdBinding extends ViewDataBinding {
   public final LifecycleAwareNativeAdView adView;

   public NativeAdBinding(Object component, View view, LifecycleAwareNativeAdView adView) {
      super(component, view, 0);
      this.adView = adView;
   }
}
