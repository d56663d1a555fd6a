/*
 * Binds the weather maps screen layout, resolving its views by ID into slots and passing the
 * spinner and toolbar to ToolbarSpinnerBinding. No view takes a bound value, so executeBindings
 * only clears mDirtyFlags. The flag of 2 set by invalidateAll only marks that one rebind is
 * pending.
 */
package app.weather.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Spinner;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;

import com.google.android.material.appbar.AppBarLayout;
import com.belmerix.ads.ui.LifecycleAwareNativeAdView;
import com.belmerix.weather.lib.activity.map.WeatherMapsActivity;

public final class WeatherMapsBinding extends ToolbarSpinnerBinding {

    /**
     * Six views reached only by ID, mapped to slots 1 to 6; slot 0 is the CoordinatorLayout root.
     */
    public static final SparseIntArray sViewIds = new SparseIntArray();

    static {
        sViewIds.put(2131361955, 1);
        sViewIds.put(2131362955, 2);
        sViewIds.put(2131362398, 3);
        sViewIds.put(2131362280, 4);
        sViewIds.put(2131361871, 5);
        sViewIds.put(2131361877, 6);
    }


    public long mDirtyFlags;

    public WeatherMapsBinding(final View view, final DataBindingComponent bindingComponent) {
        // Seven slots, indexes 0 to 6.
        this(view, bindingComponent, ViewDataBinding.mapBindings(bindingComponent, view, 7, null, sViewIds));
    }

    private WeatherMapsBinding(final View view, final DataBindingComponent bindingComponent, final Object[] mapBindings) {
        super(
                bindingComponent, view,
                (Spinner) mapBindings[3],
                (Toolbar) mapBindings[2]
        );
        // -1 until invalidateAll below sets the flags to 2.
        this.mDirtyFlags = -1L;
        final FrameLayout frameLayout = (FrameLayout)mapBindings[5];
        final LifecycleAwareNativeAdView lifecycleAwareNativeAdView = (LifecycleAwareNativeAdView)mapBindings[6];
        final AppBarLayout appBarLayout = (AppBarLayout)mapBindings[1];
        final FragmentContainerView fragmentContainerView = (FragmentContainerView)mapBindings[4];
        ((CoordinatorLayout)mapBindings[0]).setTag((Object)null);
        this.setRootTag(view);
        this.invalidateAll();
    }

    @Override
    public final void executeBindings() {
        // There is nothing to write to the views, so clearing the flags under the lock completes
        // the rebind.
        synchronized (this) {
            this.mDirtyFlags = 0L;
        }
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
        // No observed objects, so field changes are never handled.
        return false;
    }

    @Override
    public final boolean setVariable(final int n, final Object o) {
        // Variable id 1 is cast to WeatherMapsActivity and reported as handled; any other id
        // returns false.
        boolean b = true;
        if (1 == n) {
            final WeatherMapsActivity weatherMapsActivity = (WeatherMapsActivity)o;
        }
        else {
            b = false;
        }
        return b;
    }
}
