/*
 * Binds the premium reward screen and wires a click on the main card to the bound
 * WeatherPremiumActivity's showRewardedAd. The constructor builds one ClickListener around this
 * binding, and executeBindings attaches it to the card only when dirty bit 2, set by
 * invalidateAll, is present. setActivity sets bit 1, which needs no listener change because
 * onClick reads mActivity at click time. The animation, ad frame and native ad view are found but
 * not stored.
 */
package app.weather.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.weather.ui.ClickHandler;
import app.weather.ui.ClickListener;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.card.MaterialCardView;
import com.belmerix.ads.ui.LifecycleAwareNativeAdView;
import com.belmerix.weather.lib.activity.premium.WeatherPremiumActivity;

public final class PremiumRewardBinding extends PremiumActivityBinding implements ClickHandler {
   public static final SparseIntArray sViewsWithIds = new SparseIntArray();
   public long mDirtyFlags = -1L;
   /**
    * Built once with this binding as its handler and source id 1, so the card always carries the
    * same listener object.
    */
   public final ClickListener mCallback3;

   static {
      sViewsWithIds.put(2131362955, 2);
      sViewsWithIds.put(2131361951, 3);
      sViewsWithIds.put(2131362918, 4);
      sViewsWithIds.put(2131362042, 5);
      sViewsWithIds.put(2131362044, 6);
      sViewsWithIds.put(2131361871, 7);
      sViewsWithIds.put(2131361877, 8);
   }

   public PremiumRewardBinding(View view, DataBindingComponent component) {
      this(view, component, ViewDataBinding.mapBindings(component, view, 9, null, sViewsWithIds));
   }

   private PremiumRewardBinding(View view, DataBindingComponent component, Object[] bindings) {
      // Slot order differs from base parameter order: slot 1 is the card, 5 the image, 6 the first
      // text, 4 the second text and 2 the toolbar.
      super(component, view, (MaterialCardView) bindings[1], (ImageView) bindings[5], (TextView) bindings[6],
            (TextView) bindings[4], (Toolbar) bindings[2]);
      FrameLayout frameLayout = (FrameLayout) bindings[7];
      LifecycleAwareNativeAdView nativeAdView = (LifecycleAwareNativeAdView) bindings[8];
      LottieAnimationView animationView = (LottieAnimationView) bindings[3];
      this.mainCard.setTag(null);
      ((CoordinatorLayout) bindings[0]).setTag(null);
      this.setRootTag(view);
      // Created before invalidateAll so that the listener exists when the first pass attaches it.
      this.mCallback3 = new ClickListener(this, 1);
      this.invalidateAll();
   }

   @Override
   public final void onClick(int sourceId, View view) {
      WeatherPremiumActivity activity = this.mActivity;
      if (activity != null) {
         activity.showRewardedAd(view);
      }
   }

   @Override
   public final void executeBindings() {
      long dirtyFlags;
      synchronized (this) {
         dirtyFlags = this.mDirtyFlags;
         this.mDirtyFlags = 0L;
      }

      // Example: the first pass sees flags 2, 2 & 2 is non-zero, and the listener is set; after
      // setActivity the flags are 1, 1 & 2 = 0, and the card is left as is.
      if ((dirtyFlags & 2L) != 0L) {
         this.mainCard.setOnClickListener(this.mCallback3);
      }
   }

   @Override
   public final void setActivity(WeatherPremiumActivity activity) {
      this.mActivity = activity;
      synchronized (this) {
         this.mDirtyFlags |= 1L;
      }
      // The requested rebind then finds only bit 1 and changes no view, yet the new activity still
      // takes effect on the next click.
      this.notifyPropertyChanged(1);
      super.requestRebind();
   }

   @Override
   public final boolean hasPendingBindings() {
      synchronized (this) {
         if (this.mDirtyFlags == 0L) {
            return false;
         }
      }
      return true;
   }

   @Override
   public final void invalidateAll() {
      synchronized (this) {
         this.mDirtyFlags = 2L;
      }
      this.requestRebind();
   }

   @Override
   public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
      return false;
   }

   @Override
   public final boolean setVariable(int variableId, Object value) {
      boolean handled = true;
      // Variable id 1 is the only one handled; its value must be a WeatherPremiumActivity or null,
      // or the cast throws ClassCastException.
      if (1 == variableId) {
         this.setActivity((WeatherPremiumActivity) value);
      } else {
         handled = false;
      }
      return handled;
   }
}
