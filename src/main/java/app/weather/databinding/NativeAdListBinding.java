/*
 * Binds a list screen with a toolbar, a RecyclerView, a Lottie animation and a container, passing
 * these views to AnimatedEmptyBinding. No view takes a bound value, so executeBindings only clears
 * mDirtyFlags. The flags therefore only make hasPendingBindings report pending work until the
 * first rebind after invalidateAll.
 */
package app.weather.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.appbar.AppBarLayout;
import com.belmerix.ads.ui.LifecycleAwareNativeAdView;

public final class NativeAdListBinding extends AnimatedEmptyBinding {
    /**
     * Eight views reached only by ID, mapped to slots 1 to 8; slot 0 is the CoordinatorLayout
     * root.
     */
    public static final SparseIntArray sViewIds = new SparseIntArray();
    static {
        sViewIds.put(2131361955, 1);
        sViewIds.put(2131362955, 2);
        sViewIds.put(2131361938, 3);
        sViewIds.put(2131362242, 4);
        sViewIds.put(2131361951, 5);
        sViewIds.put(2131362240, 6);
        sViewIds.put(2131361871, 7);
        sViewIds.put(2131361877, 8);
    }

    public long mDirtyFlags;

    public NativeAdListBinding(final View view, final DataBindingComponent bindingComponent) {
        // Nine slots, indexes 0 to 8.
        this(view, bindingComponent, ViewDataBinding.mapBindings(bindingComponent, view, 9, null, sViewIds));
    }

    private NativeAdListBinding(final View view, final DataBindingComponent bindingComponent, final Object[] mapBindings) {
        super(bindingComponent, view, (RecyclerView) mapBindings[3], (LottieAnimationView) mapBindings[5], (LinearLayout) mapBindings[4], (Toolbar) mapBindings[2]);
        // -1 keeps hasPendingBindings true until invalidateAll sets the flags to 2 and a rebind
        // clears them.
        this.mDirtyFlags = -1L;
        final FrameLayout frameLayout = (FrameLayout) mapBindings[7];
        final LifecycleAwareNativeAdView lifecycleAwareNativeAdView = (LifecycleAwareNativeAdView)mapBindings[8];
        final RecyclerView recyclerView = (RecyclerView)mapBindings[3];
        final LottieAnimationView lottieAnimationView = (LottieAnimationView)mapBindings[5];
        final AppBarLayout appBarLayout = (AppBarLayout)mapBindings[1];
        final TextView textView = (TextView)mapBindings[6];
        ((CoordinatorLayout)mapBindings[0]).setTag((Object)null);
        this.setRootTag(view);
        this.invalidateAll();
    }

    @Override
    public final void executeBindings() {
        // Clearing the flags is the whole rebind, since no view here depends on a variable.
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
        // No observed objects exist, so this always returns false.
        return false;
    }

    @Override
    public final boolean setVariable(final int n, final Object o) {

        // Variable id 4 is cast to a String and reported as handled; any other id returns false.
        if (4 == n) {
            final String s = (String) o;
            return true;
        }
        return false;
    }
}
