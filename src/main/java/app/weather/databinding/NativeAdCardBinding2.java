/*
 * Binds a card layout that wraps a single native ad view, which it passes to NativeAdBinding as
 * adView. No variables are bound, so the flag methods only record whether the first pass after
 * invalidateAll has run; executeBindings clears the flag and writes to no view.
 */
package app.weather.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.card.MaterialCardView;
import com.belmerix.ads.ui.LifecycleAwareNativeAdView;

public final class NativeAdCardBinding2 extends NativeAdBinding {
   public static final SparseIntArray sViewsWithIds = new SparseIntArray();
   public long mDirtyFlags = -1L;

   static {
      // Slot 1 is found by this ID; slot 0 is the root, found through its binding tag.
      sViewsWithIds.put(2131361877, 1);
   }

   public NativeAdCardBinding2(View view, DataBindingComponent component) {
      // Two slots are enough, the root card and the ad view.
      this(view, component, ViewDataBinding.mapBindings(component, view, 2, null, sViewsWithIds));
   }

   private NativeAdCardBinding2(View view, DataBindingComponent component, Object[] bindings) {
      // The ad view is the only view stored; the root is cast only to clear its tag, which
      // requires the root to be a MaterialCardView.
      super(component, view, (LifecycleAwareNativeAdView) bindings[1]);
      ((MaterialCardView) bindings[0]).setTag(null);
      this.setRootTag(view);
      this.invalidateAll();
   }

   @Override
   public final void executeBindings() {
      synchronized (this) {
         this.mDirtyFlags = 0L;
      }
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
         this.mDirtyFlags = 1L;
      }
      this.requestRebind();
   }

   @Override
   public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
      return false;
   }

   @Override
   public final boolean setVariable(int variableId, Object value) {
      return true;
   }
}
