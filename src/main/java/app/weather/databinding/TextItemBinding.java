/*
 * Binds a single TextView to the title of an observable TitleItem. Setting variable 6 registers
 * the item in slot 0, stores it as model and marks bit 1. Change events from that item mark bit 1
 * through onFieldChange, and invalidateAll marks bit 2. executeBindings reads getTitle() when
 * either bit is set and writes it to the TextView.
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

public final class TextItemBinding extends ItemBinding {

    public long dirtyFlags;
    @NonNull
    public final TextView textView;

    public TextItemBinding(@NonNull View view, @NonNull DataBindingComponent dataBindingComponent) {
        // One observable slot, for the TitleItem.
        super(dataBindingComponent, view, 1);
        this.dirtyFlags = -1L;
        // One slot: the root itself is the TextView.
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
        // Trace: flags 2 after construction gives changed 2, and with no model the text is set to
        // null. A later model change gives flags 1 and writes the new title.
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
        // Only slot 0 with field id 0 counts. Other events return false and trigger nothing.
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
            // Registration follows the new item, so edits to an earlier item stop reaching
            // onFieldChange. A null value only unregisters.
            updateRegistration(0, titleItem);
            this.model = titleItem;
            synchronized (this) {
                this.dirtyFlags |= 1;
            }
            // Fires bindable 6 for observers of this binding before scheduling the pass that
            // writes the title.
            notifyPropertyChanged(6);
            super.requestRebind();
            return true;
        }
        return false;
    }
}
