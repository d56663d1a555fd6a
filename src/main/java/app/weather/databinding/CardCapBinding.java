/*
 * Binds a layout whose only mapped view is a CardCapView root, with no variables and no observed
 * fields. The constructor maps that view, clears its tag, tags the root with this binding and
 * invalidates. The executeBindings pass that follows only clears the dirty flag, so nothing is
 * ever pushed to the view.
 */
package app.weather.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.belmerix.weather.lib.view.CardCapView;

public final class CardCapBinding extends CardCapBaseBinding {

    public long dirtyFlags;

    public CardCapBinding(View view, DataBindingComponent dataBindingComponent) {
        super(dataBindingComponent, view, 0);
        this.dirtyFlags = -1L;
        // One slot is enough, because slot 0 receives the root. The root must be a CardCapView or
        // the cast throws.
        Object[] mapBindings = mapBindings(dataBindingComponent, view, 1, (ViewDataBinding.IncludedLayouts) null, (SparseIntArray) null);
        CardCapView cardCapView = (CardCapView) mapBindings[0];
        cardCapView.setTag(null);
        // Stores this binding on the root view so the library can find it from the view later. The
        // view's plain tag was already cleared after mapping.
        setRootTag(view);
        // Narrows the all-bits -1 to bit 1, so hasPendingBindings reports true and requestRebind
        // schedules one executeBindings pass.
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
        // Every variable id is reported as handled even though nothing is stored.
        return true;
    }
}
