/*
 * Binds a single TextView root to the title of a SectionHeaderItem held in ViewModelBinding's
 * mModel. setVariable with id 6 registers the item at local slot 0 and sets bit 1. onFieldChange
 * sets bit 1 when that item reports field 0, and invalidateAll sets bit 2. executeBindings takes
 * and clears the bits under the lock and writes the title whenever bit 1 or bit 2 was set.
 */
package app.weather.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.weather.items.SectionHeaderItem;

public final class TitleBinding extends ViewModelBinding {
   public long mDirtyFlags = -1L;
   public final TextView mboundView0;

   public TitleBinding(View view, DataBindingComponent component) {
      // No ID map and a single slot, because the root TextView is the only view.
      this(view, component, ViewDataBinding.mapBindings(component, view, 1, null, null));
   }

   private TitleBinding(View view, DataBindingComponent component, Object[] bindings) {
      // One local field slot, used to observe the model registered in setVariable.
      super(component, view, 1);
      this.mboundView0 = (TextView) bindings[0];
      this.mboundView0.setTag(null);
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

      // The field is typed ListItem, but this cast requires a SectionHeaderItem or null.
      SectionHeaderItem model = (SectionHeaderItem) this.mModel;
      long modelDirty = dirtyFlags & 3L;
      String title = null;
      // Example: with no model set, the first pass sees flags 2 and writes a null title, which
      // clears any text left in the view.
      if (modelDirty != 0L && model != null) {
         title = model.getTitle();
      }

      if (modelDirty != 0L) {
         TextViewBindingAdapter.setText(this.mboundView0, title);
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
         this.mDirtyFlags = 2L;
      }
      this.requestRebind();
   }

   @Override
   public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
      boolean changed = false;
      // Only slot 0, the model, is observed; other slots report no change.
      if (localFieldId != 0) {
         return false;
      }
      SectionHeaderItem model = (SectionHeaderItem) object;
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
      // Other variable ids return false; this one requires a SectionHeaderItem or null, or the
      // cast throws.
      if (6 == variableId) {
         SectionHeaderItem model = (SectionHeaderItem) value;
         // Moves the observer from any previous model to this one, so that its later changes reach
         // onFieldChange.
         this.updateRegistration(0, model);
         this.mModel = model;
         synchronized (this) {
            this.mDirtyFlags |= 1L;
         }
         this.notifyPropertyChanged(6);
         super.requestRebind();
         handled = true;
      }
      return handled;
   }
}
