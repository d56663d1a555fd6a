/*
 * Binds the preview layout of a card cap, a lone CardCapView root with no variables or observed
 * fields. Construction maps the root, clears its tag, stores this binding on it and invalidates.
 * The rebind this schedules has nothing to apply, so executeBindings simply resets dirtyFlags to
 * 0.
 */
package app.weather.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.belmerix.weather.lib.view.CardCapView;

public final class CardCapPreviewBinding extends CardCapBaseBinding {

    public long dirtyFlags;

    public CardCapPreviewBinding(View view, DataBindingComponent dataBindingComponent) {
        super(dataBindingComponent, view, 0);
        this.dirtyFlags = -1L;
        // A single slot: index 0 is the root view, which must be a CardCapView.
        Object[] mapBindings = mapBindings(dataBindingComponent, view, 1, (ViewDataBinding.IncludedLayouts) null, (SparseIntArray) null);
        CardCapView cardCapView = (CardCapView) mapBindings[0];
        cardCapView.setTag(null);
        setRootTag(view);
        // Leaves dirtyFlags at 1, so a rebind is owed until the first executeBindings pass clears
        // it.
        invalidateAll();
    }

    @Override // androidx.databinding.ViewDataBinding
    public final void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0L;
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public final boolean hasPendingBindings() {
        synchronized (this) {
            // Any nonzero value means a pass is still pending. Only executeBindings brings it back
            // to 0.
            if (this.dirtyFlags == 0) {
                return false;
            }
            return true;
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public final void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override // androidx.databinding.ViewDataBinding
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override // androidx.databinding.ViewDataBinding
    public final boolean setVariable(int variableId, @Nullable Object value) {
        // Returns true for any id without keeping the value, so no variable affects this layout.
        return true;
    }
}
