/*
 * Inflates a card whose only view reference is the ad view, passed to the superclass from slot 1.
 * The binding has no variables. Its binding pass only clears the dirty flags, and
 * hasPendingBindings reports work until that pass runs.
 */
package app.weather.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.card.MaterialCardView;
import com.belmerix.ads.ui.LifecycleAwareNativeAdView;

/**
 * Binding for a card that holds a native ad view.
 */
public final class NativeAdCardBinding extends NativeAdViewBinding   {

    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(2131361877, 1);
    }

    public long mDirtyFlags = -1L;

    public NativeAdCardBinding(View root, DataBindingComponent bindingComponent) {
        this(root, bindingComponent, ViewDataBinding.mapBindings(
                bindingComponent,
                root,
                2,
                null,
                sViewsWithIds));
    }

    private NativeAdCardBinding(View root, DataBindingComponent bindingComponent, Object[] bindings) {
        // Slot 0 is the root card, and its tag is cleared like the root views of the other
        // bindings.
        super(bindingComponent, root, (LifecycleAwareNativeAdView) bindings[1]);
        ((MaterialCardView) bindings[0]).setTag(null);
        this.setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Bit 0x1 is the only flag used. It just makes hasPendingBindings return true until
            // executeBindings runs.
            this.mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0L) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
            // The variable id is not checked, and nothing is stored.
            return variableSet;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // There are no views to update, so this pass only resets the flags, and
            // hasPendingBindings then returns false.
            mDirtyFlags = 0;
        }
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
