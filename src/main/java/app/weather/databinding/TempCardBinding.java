/*
 * Binds a clickable card showing an ItemModel's title and summary, plus a position index used on
 * click. setItem registers the model in observable slot 0, stores it in headerView and sets dirty
 * bit 1. The index setter sets bit 4, and invalidateAll sets bit 8. executeBindings attaches the
 * click listener on bit 8 and copies title and summary on bit 1 or 8. A click handled by onClick
 * passes the view and the current index to the model's clickAction.
 */
package app.weather.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.ui.binding.LayoutBindingBase;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import app.weather.ui.ClickHandler;
import app.weather.ui.ClickListener;
import items.ItemHandler;
import items.ItemModel;

public final class TempCardBinding extends LayoutBindingBase implements ClickHandler {

    /**
     * Bit 1 means the item changed, bit 4 the index changed and bit 8 a full invalidate. The -1
     * from construction is narrowed by invalidateAll.
     */
    public long dirtyFlags;
    @NonNull
    public final LinearLayout rootLayout;
    @NonNull
    public final TextView titleView;
    @NonNull
    public final TextView summaryView;
    @NonNull
    public final ClickListener clickListener;

    public TempCardBinding(@NonNull View view, @NonNull DataBindingComponent dataBindingComponent) {
        // One observable slot, used for the ItemModel.
        super(dataBindingComponent, view, 1);
        this.dirtyFlags = -1L;
        // Three slots from tags: the root LinearLayout in 0, the title in 1 and the summary in 2.
        Object[] mapBindings = mapBindings(dataBindingComponent, view, 3, (ViewDataBinding.IncludedLayouts) null, (SparseIntArray) null);
        LinearLayout linearLayout = (LinearLayout) mapBindings[0];
        this.rootLayout = linearLayout;
        linearLayout.setTag(null);
        TextView textView = (TextView) mapBindings[1];
        this.titleView = textView;
        textView.setTag(null);
        TextView textView2 = (TextView) mapBindings[2];
        this.summaryView = textView2;
        textView2.setTag(null);
        setRootTag(view);
        // Built before invalidateAll so the first pass has a listener to attach. It receives this
        // binding as its ClickHandler.
        this.clickListener = new ClickListener(this, 1);
        invalidateAll();
    }

    @Override // androidx.databinding.ViewDataBinding
    public final void executeBindings() {
        long flags;
        String title;
        String summary;
        synchronized (this) {
            flags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        ItemModel itemModel = (ItemModel) this.headerView;
        // Mask 9 is bit 1 plus bit 8. Trace: right after construction flags is 8, so the listener
        // is attached and both texts are set, null if there is no item. A later setItem gives
        // flags 1: the texts update and the listener is left alone.
        long changed = 9 & flags;
        // A missing item clears both texts instead of leaving the old ones.
        if (changed == 0 || itemModel == null) {
            title = null;
            summary = null;
        } else {
            title = itemModel.title;
            summary = itemModel.summary;
        }
        // Only a full invalidate re-attaches the listener, since the listener depends on no
        // variable.
        if ((flags & 8) != 0) {
            this.rootLayout.setOnClickListener(this.clickListener);
        }
        if (changed != 0) {
            TextViewBindingAdapter.setText(this.titleView, title);
            TextViewBindingAdapter.setText(this.summaryView, summary);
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
            this.dirtyFlags = 8L;
        }
        requestRebind();
    }

    @Override // androidx.databinding.ViewDataBinding
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only slot 0 with field id 0 counts. Such an event sets bit 1 so the texts are read
        // again.
        if (localFieldId != 0) {
            return false;
        }
        ItemModel itemModel = (ItemModel) object;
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
        if (5 == variableId) {
            // Id 5 stores an ItemHandler in footerView with no dirty bit and no rebind.
            this.footerView = (ItemHandler) value;
            return true;
        } else if (7 == variableId) {
            // The index is read only in onClick, so bit 4 schedules a pass that changes no view.
            this.index = (Integer) value;
            synchronized (this) {
                this.dirtyFlags |= 4;
            }
            notifyPropertyChanged(7);
            super.requestRebind();
            return true;
        } else if (6 == variableId) {
            // Id 6 goes through setItem for registration, flagging and rebind.
            setItem((ItemModel) value);
            return true;
        } else {
            return false;
        }
    }

    public final void setItem(@Nullable ItemModel itemModel) {
        // Moves the change listener to the new item and drops the old one. A null item only
        // unregisters.
        updateRegistration(0, itemModel);
        this.headerView = itemModel;
        synchronized (this) {
            this.dirtyFlags |= 1;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override // app.weather.ui.ClickHandler
    public final void onClick(int sourceId, View view) {
        // May be null if no index was ever set.
        Integer num = (Integer) this.index;
        ItemModel itemModel = (ItemModel) this.headerView;
        // Nothing happens when no item is set or the item has no clickAction. The returned Unit is
        // discarded.
        if (itemModel != null) {
            Function2 clickAction = itemModel.clickAction;
            if (clickAction != null) {
                Unit unit = (Unit) clickAction.invoke(view, num);
            }
        }
    }
}
