/*
 * Binds a ButtonListItem and a ViewDelegateExtended to a ShortcutButtonsLayout. The data sits in
 * primaryObject and is observed as local field 0, and the delegate sits in secondaryObject.
 * executeBindings passes the data's buttons and the delegate to ShortcutBinder.bindShortcuts. Any
 * dirty bit triggers that call, so changing either variable rebinds the whole layout.
 */
package app.weather.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.shadow.ViewDelegateExtended;
import app.weather.items.ButtonListItem;
import com.belmerix.weather.lib.view.ShortcutButtonsLayout;
import shortcuts.ShortcutBinder;

import java.util.List;

public final class ShortcutButtonsBinding extends ObjectBindingBase {
   /**
    * Bit 1 is the data, bit 2 the delegate and bit 4 a full invalidate; -1 holds until
    * invalidateAll sets 4.
    */
   public long mDirtyFlags = -1L;
   public final ShortcutButtonsLayout shortcutButtons;

   public ShortcutButtonsBinding(View view, DataBindingComponent component) {
      this(component, view, ViewDataBinding.mapBindings(component, view, 1, (ViewDataBinding.IncludedLayouts)null, (SparseIntArray)null));
   }

   private ShortcutButtonsBinding(DataBindingComponent component, View view, Object[] bindings) {
      // One local field is reserved for observing the data.
      super(component, view, 1);
      this.shortcutButtons = (ShortcutButtonsLayout)bindings[0];
      this.shortcutButtons.setTag((Object)null);
      this.setRootTag(view);
      this.invalidateAll();
   }

   @Override
   public final void executeBindings() {
      long dirtyFlags;
      synchronized(this) {
         dirtyFlags = this.mDirtyFlags;
         this.mDirtyFlags = 0L;
      }

      ViewDelegateExtended delegate = (ViewDelegateExtended)this.secondaryObject;
      ButtonListItem data = (ButtonListItem)this.primaryObject;
      long dataDirty = dirtyFlags & 7L;
      // With no data, buttons is null and bindShortcuts still runs with the delegate. For example,
      // setting only the delegate leaves the flags at 2, 2 & 7 is nonzero, and the current buttons
      // are bound again.
      List buttons = dataDirty != 0L && data != null ? data.getButtons() : null;
      if (dataDirty != 0L) {
         ShortcutBinder.bindShortcuts(this.shortcutButtons, buttons, delegate);
      }

   }

   public final void setData(ButtonListItem data) {
      // Registering before storing moves the observer from the old data to the new one, so only
      // the current item's changes reach onFieldChange.
      this.updateRegistration(0, data);
      this.primaryObject = data;
      synchronized(this) {
         this.mDirtyFlags |= 1L;
      }

      this.notifyPropertyChanged(6);
      super.requestRebind();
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
         this.mDirtyFlags = 4L;
      }

      this.requestRebind();
   }

   @Override
   public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
      if (localFieldId != 0) {
         return false;
      } else {
         return this.onChangeData((ButtonListItem)object, fieldId);
      }
   }

   protected boolean onChangeData(ButtonListItem data, int fieldId) {
      // 0 is the id for a change of the whole object
      if (fieldId != 0) {
         // Single-property changes are ignored; only a whole-object change marks the data dirty.
         return false;
      } else {
         synchronized(this) {
            this.mDirtyFlags |= 1L;
         }

         return true;
      }
   }

   @Override
   public final boolean setVariable(int variableId, Object variable) {
      // Id 5 is the delegate and id 6 the data; other ids return false.
      if (5 == variableId) {
         this.secondaryObject = (ViewDelegateExtended)variable;
         synchronized(this) {
            this.mDirtyFlags |= 2L;
         }

         this.notifyPropertyChanged(5);
         super.requestRebind();
         return true;
      } else if (6 == variableId) {
         this.setData((ButtonListItem)variable);
         return true;
      } else {
         return false;
      }
   }
}
