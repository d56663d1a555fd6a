/*
 * Binds a card that shows a CurrentWeatherItem's temperature, humidity and absolute humidity texts
 * plus a humidity icon whose image level is the humidity value. The views live in
 * ConditionDetailBindingBase fields, and the item lives in mItem. setVariable stores the item,
 * registers it for change callbacks and sets dirty bit 1; onFieldChange sets bit 1 when that item
 * reports field 0; invalidateAll sets bit 2. executeBindings runs after requestRebind, takes and
 * clears the flags under the lock, and pushes all four values whenever either bit was set.
 */
package app.weather.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.weather.items.CurrentWeatherItem;

import com.google.android.material.card.MaterialCardView;

public final class ForecastItemBinding extends ConditionDetailBindingBase {
   public static final SparseIntArray sViewsWithIds = new SparseIntArray();
   public long mDirtyFlags = -1L;

   static {
      // Slots 0 to 4 are absent here because they hold the views with bound expressions, found by
      // their binding tags, which the constructor clears afterwards.
      sViewsWithIds.put(2131362946, 5);
      sViewsWithIds.put(2131362316, 6);
      sViewsWithIds.put(2131362079, 7);
      sViewsWithIds.put(2131362206, 8);
      sViewsWithIds.put(2131361807, 9);
   }

   public ForecastItemBinding(View view, DataBindingComponent component) {
      this(view, component, ViewDataBinding.mapBindings(component, view, 10, null, sViewsWithIds));
   }

   private ForecastItemBinding(View view, DataBindingComponent component, Object[] bindings) {
      // The base constructor's parameter order differs from slot order, so reordering these casts
      // changes which view each inherited field refers to.
      super(component, view, (TextView) bindings[4], (TextView) bindings[9], (TextView) bindings[3],
            (TextView) bindings[8], (ImageView) bindings[1], (TextView) bindings[5], (TextView) bindings[2]);
      Guideline guideline = (Guideline) bindings[7];
      FrameLayout frameLayout = (FrameLayout) bindings[6];
      // Removes the binding tags that mapBindings used to locate these views.
      this.absoluteHumidityText.setTag(null);
      this.temperatureText.setTag(null);
      this.humidityIcon.setTag(null);
      ((MaterialCardView) bindings[0]).setTag(null);
      ((TextView) this.humidityText).setTag(null);
      this.setRootTag(view);
      this.invalidateAll();
   }

   @Override
   public final void executeBindings() {
      long dirtyFlags;
      synchronized (this) {
         dirtyFlags = this.mDirtyFlags;
         this.mDirtyFlags = 0L;
      }

      // The cast requires mItem to be a CurrentWeatherItem or null.
      CurrentWeatherItem item = (CurrentWeatherItem) this.mItem;
      // Example: right after construction the flags are 2, and 2 & 3 = 2 is non-zero, so the views
      // are written; with no item set, the texts become null and the image level becomes 0,
      // blanking the card instead of keeping stale values.
      long itemDirty = dirtyFlags & 3L;
      String humidityText;
      String temperatureText;
      String absoluteHumidityText;
      int humidity;
      if (itemDirty != 0L && item != null) {
         humidityText = item.getHumidityText();
         temperatureText = item.getTemperatureText();
         absoluteHumidityText = item.getAbsoluteHumidityText();
         humidity = item.getHumidity();
      } else {
         humidityText = null;
         humidity = 0;
         temperatureText = null;
         absoluteHumidityText = null;
      }

      if (itemDirty != 0L) {
         TextViewBindingAdapter.setText(this.absoluteHumidityText, absoluteHumidityText);
         TextViewBindingAdapter.setText(this.temperatureText, temperatureText);
         // The icon's drawable picks its state from this level, so the humidity number drives the
         // icon directly.
         this.humidityIcon.setImageLevel(humidity);
         TextViewBindingAdapter.setText((TextView) this.humidityText, humidityText);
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
         // Bit 2 is kept apart from the item bit 1, and executeBindings reacts to either bit
         // through its mask of 3.
         this.mDirtyFlags = 2L;
      }
      this.requestRebind();
   }

   @Override
   public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
      boolean changed = false;
      // Only local slot 0, the item registered in setVariable, is observed; any other slot reports
      // no change.
      if (localFieldId != 0) {
         return false;
      }
      CurrentWeatherItem item = (CurrentWeatherItem) object;
      if (fieldId == 0) {
         synchronized (this) {
            this.mDirtyFlags |= 1L;
            changed = true;
         }
      }
      return changed;
   }

   @Override
   public final boolean setVariable(int variableId, Object value) {
      boolean handled = false;
      // Any other variable id returns false so that the caller can tell this layout does not use
      // it.
      if (6 == variableId) {
         CurrentWeatherItem item = (CurrentWeatherItem) value;
         // Moves the slot 0 observer from any previous item to this one, so that later changes on
         // the new item reach onFieldChange.
         this.updateRegistration(0, item);
         this.mItem = item;
         synchronized (this) {
            this.mDirtyFlags |= 1L;
         }
         // requestRebind schedules executeBindings instead of running it here, so several changes
         // made in a row are applied in one pass.
         this.notifyPropertyChanged(6);
         super.requestRebind();
         handled = true;
      }
      return handled;
   }
}
