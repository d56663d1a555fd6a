/*
 * Binds a title string and a RecyclerView adapter into a list screen built from a coordinator
 * layout, a toolbar and a recycler. setTitle and setAdapter store the value, set a dirty bit and
 * request a rebind. executeBindings then pushes only the dirty values into the title view and the
 * recycler. No observable fields are registered, so only those two setters or invalidateAll
 * trigger updates.
 */
package app.weather.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Binding to display an article list.
 */
public final class ArticleListBinding extends RecyclerTitleBinding   {

    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Slots 3 to 6 are filled by view id. Of these, the constructor reads only slot 4, which
        // it passes on as the toolbar.
        sViewsWithIds.put(2131361955, 3);
        sViewsWithIds.put(2131362955, 4);
        sViewsWithIds.put(2131361871, 5);
        sViewsWithIds.put(2131361877, 6);
    }

    public long mDirtyFlags = -1L;

    public ArticleListBinding(View root, DataBindingComponent bindingComponent) {
        this(root, bindingComponent, ViewDataBinding.mapBindings(
                bindingComponent,
                root,
                7,
                null,
                sViewsWithIds));
    }

    private ArticleListBinding(View root, DataBindingComponent bindingComponent, Object[] bindings) {
        // Slot 2 is the title text, slot 1 the recycler, slot 4 the toolbar, and slot 0 the root
        // coordinator layout, which is handled on the next line.
        super(bindingComponent, root, (TextView) bindings[2],
                (RecyclerView) bindings[1], (Toolbar) bindings[4]);
        this.titleText.setTag(null);
        ((CoordinatorLayout) bindings[0]).setTag(null);
        this.recyclerView.setTag(null);
        this.setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Bit 0x4 is the invalidate bit. It is included in both masks in executeBindings, so a
            // full pass pushes both the title and the adapter.
            this.mDirtyFlags = 4L;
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
        // Variable id 4 is the title and id 2 is the adapter. Any other id returns false.
        if (4 == variableId) {
            setTitle((String) variable);
        } else if (2 == variableId) {
            this.setAdapter((RecyclerView.Adapter) variable);
        } else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setTitle(String title) {
        this.mTitle = title;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    public void setAdapter(RecyclerView.Adapter adapter) {
        this.mAdapter = adapter;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String title = this.mTitle;
        RecyclerView.Adapter adapter = this.mAdapter;
        // Mask 0x6 is the adapter bit 0x2 plus the invalidate bit, and mask 0x5 is the title bit
        // 0x1 plus 0x4. For example, a call to setTitle alone leaves flags at 0x1, so only the
        // title text is set and the adapter is left in place.
        long dirtyFlagsOrAdapter = dirtyFlags & 0x6L;
        long dirtyFlagsOrTitle = dirtyFlags & 0x5L;
        if (dirtyFlagsOrTitle != 0) {
            TextViewBindingAdapter.setText(this.titleText, title);
        }
        if (dirtyFlagsOrAdapter != 0) {
            this.recyclerView.setAdapter(adapter);
        }
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable is registered, so no field change ever marks this binding dirty.
        return false;
    }
}
