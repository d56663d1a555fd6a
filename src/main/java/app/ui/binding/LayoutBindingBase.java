package app.ui.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/** @noinspection ALL*/
public abstract class LayoutBindingBase extends ViewDataBinding {
    public Object index;
    public Object headerView;

    public Object footerView;

    /**
     * Variables of the bindings that keep them under these names: the item handler, the position
     * and the item (actionModel, or item in the preview image).
     */
    public Object host;
    public Object position;
    public Object actionModel;
    public Object item;

    public LayoutBindingBase(Object _bindingComponent, View _root, int _localFieldCount) {

        super(_bindingComponent, _root, _localFieldCount);

    }

    /**
     * This constructor passes zero local fields to the parent, so nothing is observed. Header and
     * footer are stored exactly as given.
     */
    public LayoutBindingBase(Object _bindingComponent, View _root, View headerView, View footerView) {

        super(_bindingComponent, _root, 0);
        this.headerView = headerView;
        this.footerView = footerView;

    }
}
