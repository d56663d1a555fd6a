/*
 * Binds a location preview screen, handing an adapter to its RecyclerView and routing clicks on
 * its text view to the LocationPreviewActivity. setAdapter and setActivity store their values in
 * the base class and set bits in mDirtyFlags, and executeBindings reads those bits on the next
 * rebind. The click listener is attached only on a full rebind. The activity is looked up when a
 * click arrives, so changing the activity needs no rebind.
 */
package app.weather.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.weather.ui.ClickHandler;
import app.weather.ui.ClickListener;
import com.google.android.material.appbar.AppBarLayout;
import com.belmerix.ads.ui.LifecycleAwareNativeAdView;
import com.belmerix.weather.lib.activity.LocationPreviewActivity;

public final class LocationPreviewBinding extends LocationPreviewBaseBinding implements ClickHandler {

    public static final SparseIntArray sViewIds = new SparseIntArray();

    static {
        // Five views reached only by ID, placed in slots 3 to 7 of the mapBindings array.
        sViewIds.put(2131361955, 3);
        sViewIds.put(2131362955, 4);
        sViewIds.put(2131362746, 5);
        sViewIds.put(2131361871, 6);
        sViewIds.put(2131361877, 7);
    }

    /**
     * Built in the constructor with this binding as handler and id 1; executeBindings attaches it
     * to the text view.
     */
    public final ClickListener mClickListener;

    public long mDirtyFlags;

    public LocationPreviewBinding(final View view, final DataBindingComponent bindingComponent) {
        this(view, bindingComponent, ViewDataBinding.mapBindings(bindingComponent, view, 8, null, sViewIds));
    }

    private LocationPreviewBinding(final View view, final DataBindingComponent bindingComponent, final Object[] mapBindings) {
        super(bindingComponent, view, (TextView) mapBindings[1], (ProgressBar) mapBindings[5], (RecyclerView) mapBindings[2], (Toolbar) mapBindings[4]);
        this.mDirtyFlags = -1L;
        final FrameLayout frameLayout = (FrameLayout)mapBindings[6];
        final LifecycleAwareNativeAdView lifecycleAwareNativeAdView = (LifecycleAwareNativeAdView)mapBindings[7];
        final AppBarLayout appBarLayout = (AppBarLayout)mapBindings[3];
        this.textView.setTag((Object)null);
        ((CoordinatorLayout)mapBindings[0]).setTag((Object)null);
        this.recyclerView.setTag((Object)null);
        this.setRootTag(view);
        // Created before invalidateAll so the first rebind has a listener to attach.
        this.mClickListener = new ClickListener((ClickHandler)this, 1);
        this.invalidateAll();
    }

    @Override
    public final void onClick(final int n, final View view) {
        // The activity is read at click time, and if none is set the click is ignored. The id
        // argument is not checked, because this binding creates only one listener.
        final LocationPreviewActivity mActivity = super.mActivity;
        if (mActivity != null) {
            mActivity.onAddForecastLocation(view);
        }
    }

    // Flag bits: 0x1 adapter changed, 0x2 activity changed, 0x4 full rebind.
    @Override
    public final void executeBindings() {
        final long mDirtyFlags;
        synchronized (this) {
            mDirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        final RecyclerView.Adapter mAdapter = super.mAdapter;
        // The adapter bit 0x1 or the full-rebind bit 0x4 reapplies the adapter. Flags of 4 after
        // invalidateAll give n = 4 and flags of 1 after setAdapter give n = 1, but flags of 2 from
        // setActivity give n = 0.
        final long n = mDirtyFlags & 0x5L;
        // Only a full rebind attaches the click listener; later setAdapter or setActivity calls
        // leave it in place.
        if ((mDirtyFlags & 0x4L) != 0x0L) {
            this.textView.setOnClickListener(this.mClickListener);
        }
        if (n != 0L) {
            this.recyclerView.setAdapter(mAdapter);
        }
    }

    @Override
    public final void setActivity(final LocationPreviewActivity mActivity) {
        super.mActivity = mActivity;
        synchronized (this) {
            this.mDirtyFlags |= 0x2L;
        }
        // Property id 1 matches the id setVariable uses for the activity.
        this.notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0L;
        }
    }

    @Override
    public final void setAdapter(final RecyclerView.Adapter mAdapter) {
        super.mAdapter = mAdapter;
        synchronized (this) {
            this.mDirtyFlags |= 0x1L;
        }
        // Property id 2 matches the adapter id in setVariable.
        this.notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 4L;
        }
        this.requestRebind();
    }

    @Override
    public final boolean onFieldChange(final int n, final Object o, final int n2) {
        // No observed objects are registered, so field changes are never handled.
        return false;
    }

    @Override
    public final boolean setVariable(final int n, final Object o) {
        // Routes id 2 to setAdapter and id 1 to setActivity, so both paths set dirty bits the same
        // way as direct calls; other ids return false.
        boolean b = true;
        if (2 == n) {
            this.setAdapter((RecyclerView.Adapter)o);
        }
        else if (1 == n) {
            this.setActivity((LocationPreviewActivity)o);
        }
        else {
            b = false;
        }
        return b;
    }
}
