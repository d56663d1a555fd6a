/*
 * Implements the adapter binding. setAdapter stores the adapter, sets bit 1 and requests a rebind;
 * once bit 1 or the invalidate bit 2 is dirty, executeBindings hands the stored adapter to the
 * RecyclerView. The Lottie view and content layout are only looked up and passed to the base.
 */
package app.weather.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;

public final class LottieListContentBinding extends LottieListBinding {
   public static final SparseIntArray sViewIds = new SparseIntArray();
   public long mDirtyFlags = -1L;

   static {
      // These ids put three views at slots 2, 3 and 4; slot 1, the RecyclerView, and slot 0, the
      // root, have no id entry here.
      sViewIds.put(2131362242, 2);
      sViewIds.put(2131361951, 3);
      sViewIds.put(2131362240, 4);
   }

   public LottieListContentBinding(View view, DataBindingComponent component) {
      this(component, view, ViewDataBinding.mapBindings(component, view, 5, (ViewDataBinding.IncludedLayouts)null, sViewIds));
   }

   private LottieListContentBinding(DataBindingComponent component, View view, Object[] bindings) {
      // Slot 3 is the Lottie view, slot 2 the content layout and slot 1 the RecyclerView.
      super(component, view, (LottieAnimationView)bindings[3], (LinearLayout)bindings[2], (RecyclerView)bindings[1]);
      ((FrameLayout)bindings[0]).setTag((Object)null);
      this.recyclerView.setTag((Object)null);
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

      RecyclerView.Adapter adapter = this.mAdapter;
      // A null adapter is passed through as well, so setAdapter(null) detaches the current one on
      // the next bind.
      if ((dirtyFlags & 3L) != 0L) {
         this.recyclerView.setAdapter(adapter);
      }

   }

   @Override
   public final void setAdapter(RecyclerView.Adapter adapter) {
      this.mAdapter = adapter;
      synchronized(this) {
         this.mDirtyFlags |= 1L;
      }

      this.notifyPropertyChanged(2);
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
      if (2 == variableId) {
         this.setAdapter((RecyclerView.Adapter)variable);
         return true;
      } else {
         return false;
      }
   }
}
