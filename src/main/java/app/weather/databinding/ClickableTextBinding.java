/*
 * Binds a rewarded video offer to a text view. executeBindings reads the offer from index and
 * hands it to a reused ViewClickDispatcher, which it sets as the text's click listener; the text
 * is shown only once the offer's ad is loaded. setVariable stores the offer, sets bit 1 and
 * requests a rebind; invalidateAll sets bit 2. Either bit makes executeBindings rewrite both the
 * listener and the visibility.
 */
package app.weather.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.facebook.shimmer.ShimmerFrameLayout;

import app.dialog.ViewClickDispatcher;
import app.ui.binding.LayoutBindingBase;
import app.weather.items.RewardedVideoOffer;

public final class ClickableTextBinding extends LayoutBindingBase {
   /**
    * Created on the first bind that has an offer and reused after that, with its model replaced by
    * the current offer each time.
    */
   public ViewClickDispatcher clickHandler;
   public long mDirtyFlags;

   @Override
   public final void executeBindings() {
      long dirtyFlags;
      synchronized(this) {
         dirtyFlags = this.mDirtyFlags;
         this.mDirtyFlags = 0L;
      }

      RewardedVideoOffer offer = (RewardedVideoOffer)this.index;
      // Visible (0) by default; it changes only when a dirty offer has no loaded ad.
      int visibility = 0;
      ViewClickDispatcher dispatcher = null;
      long offerDirty = dirtyFlags & 3L;
      if (offerDirty != 0L) {
         boolean adLoaded;
         // A null offer leaves dispatcher null and adLoaded false, so the click listener is
         // removed and the text is hidden.
         if (offer != null) {
            dispatcher = this.clickHandler;
            if (dispatcher == null) {
               dispatcher = new ViewClickDispatcher();
               this.clickHandler = dispatcher;
            }

            dispatcher.model = offer;
            adLoaded = offer.adLoaded;
         } else {
            adLoaded = false;
         }

         if (offerDirty != 0L) {
            dirtyFlags |= adLoaded ? 8L : 4L;
         }

         // the text is hidden (GONE) until an ad is loaded
         if (!adLoaded) {
            visibility = 8;
         }
      }

      if ((dirtyFlags & 3L) != 0L) {
         ((TextView)this.headerView).setOnClickListener(dispatcher);
         ((TextView)this.headerView).setVisibility(visibility);
      }

   }

   @Override
   public final boolean hasPendingBindings() {
      synchronized(this) {
         if (this.mDirtyFlags == 0L) {
            return false;
         }
      }

      return true;
   }

   @Override
   public final void invalidateAll() {
      synchronized(this) {
         this.mDirtyFlags = 2L;
      }

      this.requestRebind();
   }

   @Override
   public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
      return false;
   }

   @Override
   public final boolean setVariable(int variableId, Object variable) {
      // Only id 6, the offer, is accepted; other ids return false.
      if (6 == variableId) {
         this.index = (RewardedVideoOffer)variable;
         synchronized(this) {
            this.mDirtyFlags |= 1L;
         }

         this.notifyPropertyChanged(6);
         super.requestRebind();
         return true;
      } else {
         return false;
      }
   }

   /**
    * Binds item_linear_rewarded_video_offer: slot 0 is the shimmer layout, slot 1 the offer text.
    */
   public ClickableTextBinding(View root, DataBindingComponent bindingComponent) {
      this(bindingComponent, root, mapBindings(bindingComponent, root, 2, null, null));
   }

   private ClickableTextBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
      this(bindingComponent, root, (TextView)bindings[1], (ShimmerFrameLayout)bindings[0]);
      // Set here because the field has no initializer; invalidateAll below narrows it to 2 and
      // schedules the first bind.
      this.mDirtyFlags = -1L;
      ((TextView)this.headerView).setTag(null);
      ((ShimmerFrameLayout)this.footerView).setTag(null);
      this.setRootTag(root);
      this.invalidateAll();
   }

   public ClickableTextBinding(Object bindingComponent, View root, View index, View headerView) {
      super(bindingComponent, root, index, headerView);
   }
}
