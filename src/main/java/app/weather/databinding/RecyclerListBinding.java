/*
 * Binds a CoordinatorLayout screen with an app bar, toolbar, progress bar and RecyclerView, and
 * pushes the adapter variable into the RecyclerView. setAdapter stores mAdapter and sets dirty bit
 * 1, and invalidateAll sets bit 2. executeBindings is scheduled by requestRebind, takes and clears
 * both bits under the lock, and calls RecyclerView.setAdapter when either bit was set. Nothing is
 * observed, so onFieldChange returns false for every call.
 */
package app.weather.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ProgressBar;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;

public final class RecyclerListBinding extends ProgressListBinding {
   public static final SparseIntArray sViewsWithIds = new SparseIntArray();
   public long mDirtyFlags = -1L;

   static {
      sViewsWithIds.put(2131361955, 2);
      sViewsWithIds.put(2131362955, 3);
      sViewsWithIds.put(2131362746, 4);
   }

   public RecyclerListBinding(View view, DataBindingComponent component) {
      this(view, component, ViewDataBinding.mapBindings(component, view, 5, null, sViewsWithIds));
   }

   private RecyclerListBinding(View view, DataBindingComponent component, Object[] bindings) {
      // Base parameter order differs from slot order: the progress bar is slot 4, the RecyclerView
      // slot 1 and the toolbar slot 3.
      super(component, view, (ProgressBar) bindings[4], (RecyclerView) bindings[1], (Toolbar) bindings[3]);
      AppBarLayout appBarLayout = (AppBarLayout) bindings[2];
      ((CoordinatorLayout) bindings[0]).setTag(null);
      // The RecyclerView carries a binding tag because its adapter is a bound value; clearing the
      // tag here follows the same pattern as the root.
      this.recyclerView.setTag(null);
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

      // Read after the lock is released, so the pass uses whatever adapter is current even if it
      // changed after the flags were taken.
      RecyclerView.Adapter adapter = this.mAdapter;
      // Example: the initial pass (flags 2) installs a null adapter if none was set; setAdapter(a)
      // then sets flags 1, and the next pass installs a.
      if ((dirtyFlags & 3L) != 0L) {
         this.recyclerView.setAdapter(adapter);
      }
   }

   @Override
   public final void setAdapter(RecyclerView.Adapter adapter) {
      this.mAdapter = adapter;
      synchronized (this) {
         this.mDirtyFlags |= 1L;
      }
      // Id 2 is both the property id reported here and the only id that setVariable accepts.
      this.notifyPropertyChanged(2);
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
      if (2 == variableId) {
         // The value must be a RecyclerView.Adapter or null, or the cast throws.
         this.setAdapter((RecyclerView.Adapter) value);
      } else {
         handled = false;
      }
      return handled;
   }
}
