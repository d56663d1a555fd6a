/*
 * Data binding for a layout with one mapped view. It accepts three variables by id, but
 * executeBindings() writes nothing to the view and only clears the dirty flags.
 */
package app.ui.binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.adapter.ListAdapterConfig;

/** @noinspection ALL*/
public final class ContentLayoutBinding extends LayoutBindingBase  {

    /**
     * Starts at -1, with every bit set, so hasPendingBindings() is true until the first
     * executeBindings(); invalidateAll() later sets it to 8.
     */
    public long dirtyFlags = -1L;

    public final View contentView;


    @Override
    public boolean setVariable(int variableId, Object object) {
        boolean handled = false;
        // Ids 5, 7 and 6 fill footerView, index and headerView; the casts throw ClassCastException
        // for a wrong type, and unknown ids return false.
        if (5 == variableId) {
            this.footerView = (ListAdapterConfig)object;
            handled = true;
        } else if (7 == variableId) {
            this.index = (Integer)object;
            handled = true;
        } else if (6 == variableId) {
            this.headerView = object;
            handled = true;
        }
        return handled;
    }


    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 8L;
        }
        this.requestRebind();
    }

    public ContentLayoutBinding(View root, DataBindingComponent _bindingComponent) {

        super(_bindingComponent, root, 0);
        // The single mapped slot is kept as contentView, and its tag is cleared before the root
        // tag is set.
        Object[] bindings = ViewDataBinding.mapBindings(_bindingComponent, root, 1, null, null);
        View mappedView = (View)bindings[0];
        this.contentView = mappedView;
        this.contentView.setTag(null);

        this.setRootTag(root);
        this.invalidateAll();
    }
}
