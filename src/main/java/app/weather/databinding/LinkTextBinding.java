/*
 * Binds a lone text view whose only bound effect is clearing its click listener. Any bind with bit
 * 1 (variable id 6 set) or bit 2 (invalidateAll) calls setOnClickListener(null) on the view held
 * in primaryObject. Both executeBindings and setVariable pass a value to a.A before their own
 * work.
 */
package app.weather.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

public final class LinkTextBinding extends ObjectBindingBase {
   /**
    * Bit 1 is variable 6 and bit 2 a full invalidate; the one-view constructor starts it at -1
    * before invalidateAll sets 2.
    */
   public long mDirtyFlags;

   @Override
   public final void executeBindings() {
      long dirtyFlags;
      synchronized(this) {
         dirtyFlags = this.mDirtyFlags;
         this.mDirtyFlags = 0L;
      }

      androidx.browser.browseractions.a.A(this.secondaryObject);
      if ((dirtyFlags & 3L) != 0L) {
         ((TextView)this.primaryObject).setOnClickListener(null);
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
      // Any other id returns false.
      if (6 == variableId) {
         androidx.browser.browseractions.a.A(variable);
         this.secondaryObject = null;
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

   public LinkTextBinding(Object bindingComponent, View root, int localFieldCount) {
      super(bindingComponent, root, localFieldCount);
   }

   /**
    * Binds item_linear_rewarded_video_intent, whose root is the text view (slot 0).
    */
   public LinkTextBinding(View root, DataBindingComponent bindingComponent) {
      // Zero local fields are registered, so onFieldChange has nothing to handle.
      this(bindingComponent, root, 0);
      // One slot is mapped, and the text view is kept as primaryObject for executeBindings.
      TextView textView = (TextView)mapBindings(bindingComponent, root, 1, null, null)[0];
      this.primaryObject = textView;
      this.mDirtyFlags = -1L;
      textView.setTag(null);
      this.setRootTag(root);
      this.invalidateAll();
   }
}
