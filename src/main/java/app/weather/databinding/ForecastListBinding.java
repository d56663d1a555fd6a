/*
 * Binds a RecyclerView to the adapter held by an observable NestedListItem. Setting variable 6
 * registers the item in observable slot 0, stores it as model and marks dirty bit 1. Later change
 * events from that item reach onFieldChange, which also marks bit 1. invalidateAll marks bit 2.
 * executeBindings asks the current item for its adapter and sets it on the RecyclerView whenever
 * either bit is set.
 */
package app.weather.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.ItemAdapter;
import app.weather.items.NestedListItem;

public final class ForecastListBinding extends RecyclerBaseBinding {

    public long dirtyFlags;

    public ForecastListBinding(View view, DataBindingComponent dataBindingComponent) {
        // Two slots, both found by tag: the ConstraintLayout root in 0 and the RecyclerView in 1.
        this(dataBindingComponent, view, ViewDataBinding.mapBindings(dataBindingComponent, view, 2, (ViewDataBinding.IncludedLayouts) null, (SparseIntArray) null));
    }

    // Takes the views found by mapBindings in the public constructor.
    private ForecastListBinding(DataBindingComponent dataBindingComponent, View view, Object[] mapBindings) {
        super(dataBindingComponent, view, (RecyclerView) mapBindings[1]);
        // -1 flags everything until invalidateAll narrows it to bit 2.
        this.dirtyFlags = -1L;
        ((ConstraintLayout) mapBindings[0]).setTag(null);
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
        NestedListItem nestedListItem = this.model;
        long changed = flags & 3;
        // Trace: after construction flags is 2, so changed = 2 & 3 = 2. With no model yet, the
        // adapter is null and the RecyclerView is cleared. A null model always yields a null
        // adapter rather than keeping the old one.
        ItemAdapter itemAdapter = changed != 0 && nestedListItem != null ? nestedListItem.getAdapter() : null;
        if (changed != 0) {
            this.recyclerView.setAdapter(itemAdapter);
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
        // Only events from slot 0 with field id 0 mark bit 1. Returning true asks the library for
        // a rebind, and false ignores the event.
        if (localFieldId != 0) {
            return false;
        }
        NestedListItem nestedListItem = (NestedListItem) object;
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 1;
        }
        return true;
    }

    @Override // androidx.databinding.ViewDataBinding
    public final boolean setVariable(int variableId, @Nullable Object value) {
        if (6 == variableId) {
            NestedListItem nestedListItem = (NestedListItem) value;
            // Moves the change listener from any previous model to this one, so only the current
            // item's events reach onFieldChange. A null value just drops the old registration.
            updateRegistration(0, nestedListItem);
            this.model = nestedListItem;
            synchronized (this) {
                this.dirtyFlags |= 1;
            }
            // Fires bindable 6 for observers of this binding, then schedules executeBindings.
            notifyPropertyChanged(6);
            super.requestRebind();
            return true;
        }
        return false;
    }
}
