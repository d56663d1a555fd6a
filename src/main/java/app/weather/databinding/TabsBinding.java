/*
 * Binds a tabbed screen made of a CoordinatorLayout, an app bar, a toolbar, a TabLayout, a
 * progress bar and a ViewPager2, and pushes a FragmentStateAdapter into the pager. setAdapter
 * stores mAdapter and sets dirty bit 1, and invalidateAll sets bit 2. executeBindings takes and
 * clears the flags under the lock and sets the pager's adapter when either bit was set. No tab
 * content is bound here; the TabLayout is only exposed.
 */
package app.weather.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ProgressBar;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;

public final class TabsBinding extends ViewPagerBinding {
   public static final SparseIntArray sViewsWithIds = new SparseIntArray();
   public long mDirtyFlags = -1L;

   static {
      sViewsWithIds.put(2131361955, 2);
      sViewsWithIds.put(2131362955, 3);
      sViewsWithIds.put(2131362886, 4);
      sViewsWithIds.put(2131362746, 5);
   }

   public TabsBinding(View view, DataBindingComponent component) {
      this(view, component, ViewDataBinding.mapBindings(component, view, 6, null, sViewsWithIds));
   }

   private TabsBinding(View view, DataBindingComponent component, Object[] bindings) {
      // Slot order differs from base parameter order: slot 5 is the progress bar, 4 the tab
      // layout, 3 the toolbar and 1 the pager.
      super(component, view, (ProgressBar) bindings[5], (TabLayout) bindings[4], (Toolbar) bindings[3],
            (ViewPager2) bindings[1]);
      AppBarLayout appBarLayout = (AppBarLayout) bindings[2];
      ((CoordinatorLayout) bindings[0]).setTag(null);
      // The pager carries a binding tag because its adapter is a bound value.
      this.viewPager.setTag(null);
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

      FragmentStateAdapter adapter = this.mAdapter;
      // Example: after invalidateAll the flags are 2, so the pager gets the current mAdapter,
      // which is null if none was set; a later setAdapter(a) leaves flags 1, 1 & 3 = 1, and the
      // pager gets a.
      if ((dirtyFlags & 3L) != 0L) {
         this.viewPager.setAdapter(adapter);
      }
   }

   @Override
   public final void setAdapter(FragmentStateAdapter adapter) {
      this.mAdapter = adapter;
      synchronized (this) {
         this.mDirtyFlags |= 1L;
      }
      // Reports id 2, the same id that setVariable routes here.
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
         // The value must be a FragmentStateAdapter or null, or the cast throws.
         this.setAdapter((FragmentStateAdapter) value);
      } else {
         handled = false;
      }
      return handled;
   }
}
