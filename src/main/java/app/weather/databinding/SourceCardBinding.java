/*
 * Binds a card that opens the mobile web articles screen. executeBindings attaches one
 * ClickListener to the card on a full invalidate, and onClick calls
 * onStartMobileWebArticlesActivity on the listener held in index. Setting the listener only sets
 * bit 1 and requests a rebind, because the listener is read when the click happens.
 */
package app.weather.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.news.ArticleActionListener;
import app.ui.binding.LayoutBindingBase;
import app.weather.ui.ClickHandler;
import app.weather.ui.ClickListener;
import com.google.android.material.card.MaterialCardView;
import weather.forecast.ui.WeatherActionListener;

public final class SourceCardBinding extends LayoutBindingBase implements ClickHandler {
   public static final SparseIntArray sViewIds = new SparseIntArray();
   /**
    * Bit 1 is the listener and bit 2 a full invalidate; -1 holds until the constructor's
    * invalidateAll sets 2.
    */
   public long mDirtyFlags = -1L;
   public final MaterialCardView cardView;
   public final ClickListener mCallback1;

   static {
      // Ids for slots 1 and 2; slot 0, the card root, has no id entry.
      sViewIds.put(2131362918, 1);
      sViewIds.put(2131362315, 2);
   }

   public SourceCardBinding(View view, DataBindingComponent component) {
      this(component, view, ViewDataBinding.mapBindings(component, view, 3, (ViewDataBinding.IncludedLayouts)null, sViewIds));
   }

   private SourceCardBinding(DataBindingComponent component, View view, Object[] bindings) {
      // Slot 2 goes to the base constructor as the image and slot 1 as the text.
      super(component, view, (ImageView)bindings[2], (TextView)bindings[1]);
      this.cardView = (MaterialCardView)bindings[0];
      this.cardView.setTag((Object)null);
      this.setRootTag(view);
      this.mCallback1 = new ClickListener(this, 1);
      this.invalidateAll();
   }

   @Override
   public final void onClick(int callbackId, View view) {
      // index is cast to WeatherActionListener and used as an ArticleActionListener; with no
      // listener set, the click does nothing.
      ArticleActionListener listener = (WeatherActionListener)this.index;
      if (listener != null) {
         listener.onStartMobileWebArticlesActivity(view);
      }

   }

   @Override
   public final void executeBindings() {
      long dirtyFlags;
      synchronized(this) {
         dirtyFlags = this.mDirtyFlags;
         this.mDirtyFlags = 0L;
      }

      if ((dirtyFlags & 2L) != 0L) {
         this.cardView.setOnClickListener(this.mCallback1);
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
      // Only id 5 is accepted; other ids return false.
      if (5 == variableId) {
         this.index = (WeatherActionListener)variable;
         synchronized(this) {
            this.mDirtyFlags |= 1L;
         }

         this.notifyPropertyChanged(5);
         super.requestRebind();
         return true;
      } else {
         return false;
      }
   }
}
