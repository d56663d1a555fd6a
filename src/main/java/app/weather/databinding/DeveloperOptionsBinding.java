/*
 * Binds a toolbar screen whose RecyclerView gets its adapter from the single applied variable. The
 * public constructor maps four views: slots 0 and 1 by tag, slots 2 and 3 through viewIds. The
 * private constructor then hands the recycler and toolbar to RecyclerToolbarBaseBinding.
 * setAdapter stores the adapter and sets dirty bit 1, and invalidateAll sets bit 4.
 * executeBindings sets the stored adapter on the RecyclerView when either bit is set.
 */
package app.weather.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.belmerix.weather.lib.R;
import com.belmerix.weather.lib.activity.settings.DeveloperOptionsActivity;

public final class DeveloperOptionsBinding extends RecyclerToolbarBaseBinding {

    /**
     * Resource id to slot index for views located by id rather than by tag: the app bar goes to
     * slot 2 and the toolbar to slot 3.
     */
    public static final SparseIntArray viewIds;
    public long dirtyFlags;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        viewIds = sparseIntArray;
        sparseIntArray.put(R.id.app_bar_layout, 2);
        sparseIntArray.put(R.id.toolbar, 3);
    }

    public DeveloperOptionsBinding(View view, DataBindingComponent dataBindingComponent) {
        // Four slots: 0 is the CoordinatorLayout root, 1 the RecyclerView, 2 the app bar and 3 the
        // toolbar.
        this(dataBindingComponent, view, ViewDataBinding.mapBindings(dataBindingComponent, view, 4, (ViewDataBinding.IncludedLayouts) null, viewIds));
    }

    // Takes the views found by mapBindings in the public constructor.
    private DeveloperOptionsBinding(DataBindingComponent dataBindingComponent, View view, Object[] mapBindings) {
        super(dataBindingComponent, view, (RecyclerView) mapBindings[1], (Toolbar) mapBindings[3]);
        // -1 marks every bit dirty until invalidateAll below narrows it to bit 4.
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
        // Mask 5 is bit 1 (adapter set) plus bit 4 (invalidate). After construction flags is 4,
        // and 4 & 5 = 4, so the adapter is applied even while still null. A later setAdapter gives
        // 1 & 5 = 1 and applies the new one.
        if ((flags & 5) != 0) {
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
            this.dirtyFlags = 4L;
        }
        requestRebind();
    }

    @Override // androidx.databinding.ViewDataBinding
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override // androidx.databinding.ViewDataBinding
    public final boolean setVariable(int variableId, @Nullable Object value) {
        // Id 2 goes through setAdapter so it is flagged and rebound. Id 1 must be a
        // DeveloperOptionsActivity or the cast throws, and it is reported handled without being
        // stored. Other ids return false.
        if (2 == variableId) {
            setAdapter((RecyclerView.Adapter) value);
            return true;
        } else if (1 != variableId) {
            return false;
        } else {
            DeveloperOptionsActivity activity = (DeveloperOptionsActivity) value;
            return true;
        }
    }

    @Override // app.weather.databinding.RecyclerToolbarBaseBinding
    public final void setAdapter(@Nullable RecyclerView.Adapter adapter) {
        // The field is written before the flag is set. The next executeBindings clears the flags
        // and then reads this.adapter, so it sees this value.
        this.adapter = adapter;
        synchronized (this) {
            this.dirtyFlags |= 1;
        }
        // Notifies listeners of this binding that bindable 2 changed, then schedules an
        // executeBindings pass.
        notifyPropertyChanged(2);
        super.requestRebind();
    }
}
