/*
 * Binds one TextView, the whole detail layout, to the title of an observable TitleItem. Variable 6
 * is registered in slot 0 and stored as model, and it sets dirty bit 1, as do its change events.
 * invalidateAll sets bit 2. On a set bit, executeBindings copies getTitle(), or null when there is
 * no model, into the TextView.
 */
package app.weather.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.shadow.TitleItem;

public final class TextItemDetailBinding extends ItemBinding {

    public long dirtyFlags;
    @NonNull
    public final TextView textView;

    public TextItemDetailBinding(@NonNull View view, @NonNull DataBindingComponent dataBindingComponent) {
        // Reserves the single observable slot the model is registered in.
        super(dataBindingComponent, view, 1);
        this.dirtyFlags = -1L;
        // The root view is slot 0 and must be a TextView.
        Object[] mapBindings = mapBindings(dataBindingComponent, view, 1, (ViewDataBinding.IncludedLayouts) null, (SparseIntArray) null);
        TextView textView = (TextView) mapBindings[0];
        this.textView = textView;
        textView.setTag(null);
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
        TitleItem titleItem = this.model;
        long changed = flags & 3;
        // Example: setVariable(6, item) before any pass leaves flags 2 | 1 = 3, and changed = 3 &
        // 3 = 3, so the title is read once and written once.
        String text = changed != 0 && titleItem != null ? titleItem.getTitle() : null;
        if (changed != 0) {
            TextViewBindingAdapter.setText(this.textView, text);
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
        // Events from another slot, or with a field id other than 0, are ignored and return false.
        if (localFieldId != 0) {
            return false;
        }
        TitleItem titleItem = (TitleItem) object;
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
            TitleItem titleItem = (TitleItem) value;
            // Unhooks the previous item and hooks this one, so change events track the current
            // model only.
            updateRegistration(0, titleItem);
            this.model = titleItem;
            synchronized (this) {
                this.dirtyFlags |= 1;
            }
            // Notifies observers of bindable 6, then schedules executeBindings.
            notifyPropertyChanged(6);
            super.requestRebind();
            return true;
        }
        return false;
    }
}
