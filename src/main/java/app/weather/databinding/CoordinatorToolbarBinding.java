/*
 * Binds a layout whose root is a CoordinatorLayout holding an app bar, a toolbar and two frame
 * containers, and exposes only the toolbar through the ToolbarBinding base. The layout has no
 * bound variables, so the dirty flag records only whether the first pass has run: the
 * constructor's invalidateAll sets it, and executeBindings clears it without touching any view.
 */
package app.weather.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.AppBarLayout;

public final class CoordinatorToolbarBinding extends ToolbarBinding {
   /**
    * Maps view IDs to slots in the array that mapBindings fills; slot 0 is the root, and slots 1
    * to 4 are found by these IDs rather than by binding tags.
    */
   public static final SparseIntArray sViewsWithIds = new SparseIntArray();
   public long mDirtyFlags = -1L;

   static {
      sViewsWithIds.put(2131361955, 1);
      sViewsWithIds.put(2131362955, 2);
      sViewsWithIds.put(2131362280, 3);
      sViewsWithIds.put(2131361871, 4);
   }

   public CoordinatorToolbarBinding(View view, DataBindingComponent component) {
      // Asks for five slots, the root plus the four mapped IDs, so any slot index up to 4 used
      // below is filled or null.
      this(view, component, ViewDataBinding.mapBindings(component, view, 5, null, sViewsWithIds));
   }

   private CoordinatorToolbarBinding(View view, DataBindingComponent component, Object[] bindings) {
      // Only slot 2 is kept; the app bar, content frame and ad frame are cast into locals and
      // dropped, so these casts still require those exact view types at their slots.
      super(component, view, (Toolbar) bindings[2]);
      FrameLayout adContainer = (FrameLayout) bindings[4];
      AppBarLayout appBarLayout = (AppBarLayout) bindings[1];
      FrameLayout contentContainer = (FrameLayout) bindings[3];
      ((CoordinatorLayout) bindings[0]).setTag(null);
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
