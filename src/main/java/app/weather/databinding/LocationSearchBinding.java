/*
 * Binds the location search screen, passing its RecyclerView, search field and icon, refresh
 * layout and toolbar to LocationListBinding. The adapter is the only bound value. setAdapter,
 * called directly or through setVariable with id 2, stores it and sets bit 0x1. executeBindings
 * applies the adapter to the RecyclerView when that bit or the full-rebind bit 0x2 from
 * invalidateAll is set.
 */
package app.weather.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public final class LocationSearchBinding extends LocationListBinding {

    /**
     * Seven views reached only by ID, mapped to slots 2 to 8; slot 0 is the root and slot 1 the
     * RecyclerView.
     */
    public static final SparseIntArray sViewIds = new SparseIntArray();


    static {
        sViewIds.put(2131362955, 2);
        sViewIds.put(2131362946, 3);
        sViewIds.put(2131362794, 4);
        sViewIds.put(2131362803, 5);
        sViewIds.put(2131362799, 6);
        sViewIds.put(2131362883, 7);
        sViewIds.put(2131361871, 8);
    }


    public long mDirtyFlags;

    public LocationSearchBinding(final View view, final DataBindingComponent bindingComponent) {
        // Nine slots in all, indexes 0 to 8.
        this(view, bindingComponent, ViewDataBinding.mapBindings(bindingComponent, view, 9, null, sViewIds));
    }

    private LocationSearchBinding(final View view, final DataBindingComponent bindingComponent, final Object[] mapBindings) {
        super(
                bindingComponent, view,
                (RecyclerView) mapBindings[1],
                (ImageView) mapBindings[6],
                (AutoCompleteTextView) mapBindings[5],
                (SwipeRefreshLayout) mapBindings[7],
                (Toolbar) mapBindings[2]
        );
        // -1 marks everything pending until invalidateAll below sets the flags to 2.
        this.mDirtyFlags = -1L;
        final FrameLayout frameLayout = (FrameLayout)mapBindings[8];
        final RecyclerView recyclerView = (RecyclerView)mapBindings[1];
        final LinearLayout linearLayout = (LinearLayout)mapBindings[4];
        final AutoCompleteTextView autoCompleteTextView = (AutoCompleteTextView)mapBindings[5];
        final TextView textView = (TextView)mapBindings[3];
        ((CoordinatorLayout)mapBindings[0]).setTag((Object)null);
        this.recyclerView.setTag((Object)null);
        this.setRootTag(view);
        this.invalidateAll();
    }

    @Override
    public final void executeBindings() {
        final long mDirtyFlags;
        synchronized (this) {
            mDirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        final RecyclerView.Adapter mAdapter = super.adapter;
        // 0x3 covers both bits, so flags of 2 after invalidateAll and flags of 1 after setAdapter
        // both reapply the adapter, which is null if none was set.
        if ((mDirtyFlags & 0x3L) != 0x0L) {
            this.recyclerView.setAdapter(mAdapter);
        }
    }
    
    @Override
    public final void setAdapter(final RecyclerView.Adapter mAdapter) {
        // The adapter is stored before the bit is set, so the rebind requested below reads the new
        // value.
        super.adapter = mAdapter;
        synchronized (this) {
            this.mDirtyFlags |= 0x1L;
        }
        this.notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0L;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 2L;
        }
        this.requestRebind();
    }


    @Override
    public final boolean onFieldChange(final int n, final Object o, final int n2) {
        // Nothing is observed, so no field change is ever handled.
        return false;
    }

    @Override
    public final boolean setVariable(final int n, final Object o) {
        boolean b;
        if (2 == n) {
            this.setAdapter((RecyclerView.Adapter)o);
            b = true;
        }
        else {
            b = false;
        }
        return b;
    }
}
