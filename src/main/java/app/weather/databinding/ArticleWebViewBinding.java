/*
 * Binds a screen with a web view and three image buttons. executeBindings attaches one
 * ClickListener to each button, and onClick forwards each button's id to a method of the
 * MapControlsListener held in content. content is read at click time, so setContent only sets bit
 * 1 and requests a rebind. The listeners are attached only when bit 2, set by invalidateAll, is
 * dirty.
 */
package app.weather.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.weather.map.MapControlsListener;
import app.weather.ui.ClickHandler;
import app.weather.ui.ClickListener;

public final class ArticleWebViewBinding extends WebViewBinding implements ClickHandler {
   public static final SparseIntArray sViewIds = new SparseIntArray();
   /**
    * Bit 1 is content and bit 2 a full invalidate; -1 stays until the constructor's invalidateAll
    * sets 2.
    */
   public long mDirtyFlags = -1L;
   public final ClickListener mCallback3;
   public final ClickListener mCallback1;
   public final ClickListener mCallback2;

   static {
      // Puts the view with this id at slot 4, which the constructor passes on as the WebView.
      sViewIds.put(2131363009, 4);
   }

   public ArticleWebViewBinding(View view, DataBindingComponent component) {
      this(component, view, ViewDataBinding.mapBindings(component, view, 5, (ViewDataBinding.IncludedLayouts)null, sViewIds));
   }

   private ArticleWebViewBinding(DataBindingComponent component, View view, Object[] bindings) {
      // Slots 1, 2 and 3 are the three buttons; slot 0 is the root layout, used here only to clear
      // its tag.
      super(component, view, (ImageView)bindings[1], (WebView)bindings[4], (ImageView)bindings[2], (ImageView)bindings[3]);
      ((ConstraintLayout)bindings[0]).setTag((Object)null);
      this.backButton.setTag((Object)null);
      this.refreshButton.setTag((Object)null);
      this.closeButton.setTag((Object)null);
      this.setRootTag(view);
      // Ids 1, 2 and 3 pick the branch in onClick and are attached below to back, refresh and
      // close, in that order.
      this.mCallback3 = new ClickListener(this, 3);
      this.mCallback1 = new ClickListener(this, 1);
      this.mCallback2 = new ClickListener(this, 2);
      this.invalidateAll();
   }

   @Override
   public final void onClick(int callbackId, View view) {
      MapControlsListener content;
      // 1 locates the user, 2 zooms in and 3 zooms out, each passing the clicked view where the
      // method takes one; with no content set, a click does nothing.
      switch(callbackId) {
      case 1:
         content = this.content;
         if (content != null) {
            content.locateUser();
         }
         break;
      case 2:
         content = this.content;
         if (content != null) {
            content.zoomIn(view);
         }
         break;
      case 3:
         content = this.content;
         if (content != null) {
            content.zoomOut(view);
         }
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
         this.backButton.setOnClickListener(this.mCallback1);
         this.refreshButton.setOnClickListener(this.mCallback2);
         this.closeButton.setOnClickListener(this.mCallback3);
      }

   }

   @Override
   public final void setContent(MapControlsListener content) {
      this.content = content;
      synchronized(this) {
         this.mDirtyFlags |= 1L;
      }

      this.notifyPropertyChanged(8);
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
      boolean handled = false;
      if (8 == variableId) {
         this.setContent((MapControlsListener)variable);
         handled = true;
      }

      return handled;
   }
}
