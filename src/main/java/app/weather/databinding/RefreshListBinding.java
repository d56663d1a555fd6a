/*
 * Binds the pull-to-refresh list layout, with the adapter as its only applied variable. The public
 * constructor maps six views: the root CoordinatorLayout and the RecyclerView by tag, and four
 * more through viewIds. The private constructor passes the progress bar, recycler, refresh layout
 * and toolbar to RefreshListBaseBinding. setAdapter marks dirty bit 1 and invalidateAll marks bit
 * 2. executeBindings sets the stored adapter on the RecyclerView when either bit is set.
 */
package app.weather.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.belmerix.weather.lib.R;

public final class RefreshListBinding extends RefreshListBaseBinding {
    /**
     * Resource id to slot index for views found by id: 2 is the app bar, 3 the toolbar, 4 the
     * refresh layout and 5 the progress bar.
     */
    public static final SparseIntArray viewIds;

    public long dirtyFlags;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        viewIds = sparseIntArray;
        sparseIntArray.put(R.id.app_bar_layout, 2);
        sparseIntArray.put(R.id.toolbar, 3);
        sparseIntArray.put(R.id.swipe_refresh_layout, 4);
        sparseIntArray.put(R.id.progress_bar, 5);
    }

    public RefreshListBinding(View view, DataBindingComponent dataBindingComponent) {
        // Six slots. Slots 0 and 1 are not in viewIds, so they come from view tags.
        this(dataBindingComponent, view, ViewDataBinding.mapBindings(dataBindingComponent, view, 6, (ViewDataBinding.IncludedLayouts) null, viewIds));
    }

    // Takes the views found by mapBindings in the public constructor.
    private RefreshListBinding(DataBindingComponent dataBindingComponent, View view, Object[] mapBindings) {
        // Each slot must hold the view type named in its cast, or construction throws
        // ClassCastException.
        super(dataBindingComponent, view, (ProgressBar) mapBindings[5], (RecyclerView) mapBindings[1], (SwipeRefreshLayout) mapBindings[4], (Toolbar) mapBindings[3]);
        // -1 marks all bits until invalidateAll narrows it to bit 2.
        this.dirtyFlags = -1L;
        AppBarLayout appBarLayout = (AppBarLayout) mapBindings[2];
        ((CoordinatorLayout) mapBindings[0]).setTag(null);
        this.recyclerView.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override // androidx.databinding.ViewDataBinding
    public final void executeBindings() {
        long flags;
        synchronized (this) {
            flags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        RecyclerView.Adapter adapter = this.adapter;
        // Mask 3 is bit 1 (setAdapter) plus bit 2 (invalidate). If setAdapter runs before the
        // first pass, flags is 2 | 1 = 3, and one pass applies only the latest adapter.
        if ((flags & 3) != 0) {
            this.recyclerView.setAdapter(adapter);
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags == 0) {
                return false;
            }
            return true;
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public final void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override // androidx.databinding.ViewDataBinding
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override // androidx.databinding.ViewDataBinding
    public final boolean setVariable(int variableId, @Nullable Object value) {
        // Id 2 is the only variable known here. It goes through setAdapter so the change is
        // flagged and rebound.
        if (2 == variableId) {
            setAdapter((RecyclerView.Adapter) value);
            return true;
        }
        return false;
    }

    @Override // app.weather.databinding.RefreshListBaseBinding
    public final void setAdapter(@Nullable RecyclerView.Adapter adapter) {
        // Written before the flag, so the pass that clears the flags then reads this adapter.
        this.adapter = adapter;
        synchronized (this) {
            this.dirtyFlags |= 1;
        }
        // Fires bindable 2 for observers of this binding, then schedules executeBindings so the
        // adapter reaches the RecyclerView.
        notifyPropertyChanged(2);
        super.requestRebind();
    }
}
