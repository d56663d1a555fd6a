/*
 * Serves as the data-binding mapper for this package: it binds no layout itself and hands seven
 * other mappers to the framework through collectDependencies. Both getDataBinder overloads throw
 * when tagRequirements has a positive entry for the layout and the view has no tag, and otherwise
 * return null. Layout and key-name lookups go to the static maps in EmptyBindings and BindingKeys.
 */
package com.belmerix.weather;

import app.di.BindingKeys;
import app.di.EmptyBindings;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * Built with capacity zero and filled nowhere in this class. SparseIntArray.get yields 0 for a
     * missing key, so a layout without an entry skips the tag check.
     */
    public static final SparseIntArray tagRequirements = new SparseIntArray(0);
    public DataBinderMapperImpl() {
    }
    @Override
    public final List<DataBinderMapper> collectDependencies() {
        // A fresh list is built on every call. Capacity 7 matches the seven mappers added below,
        // in this fixed order.
        List<DataBinderMapper> mappers = new ArrayList<DataBinderMapper>(7);
        mappers.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        mappers.add(new com.belmerix.applovin.lib.DataBinderMapperImpl());
        mappers.add(new com.belmerix.launcher3.DataBinderMapperImpl());
        mappers.add(new com.belmerix.launcher3.ads.DataBinderMapperImpl());
        mappers.add(new com.belmerix.launcher3.databinding.adapter.DataBinderMapperImpl());
        mappers.add(new com.belmerix.spoco.lib.DataBinderMapperImpl());
        mappers.add(new com.belmerix.weather.lib.DataBinderMapperImpl());
        return mappers;
    }

    @Override
    public final ViewDataBinding getDataBinder(
            DataBindingComponent component,
            View view,
            int layout
    ) {
        int localizedLayoutId = tagRequirements.get(layout);
        if (localizedLayoutId > 0) {
            final Object tag = view.getTag();
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
        }
        return null;
    }

    @Override
    public final int getLayoutId(String tag) {
        if (tag == null) {
            return 0;
        }
        // The cast throws ClassCastException if the stored value is not an Integer. A missing key
        // gives null, which is returned as 0 instead of being unboxed.
        final Integer tmpVal = (Integer) EmptyBindings.emptyMap.get(tag);
        return tmpVal == null ? 0 : tmpVal;
    }

    @Override
    public final ViewDataBinding getDataBinder(
            DataBindingComponent component,
            View[] views,
            int layout
    ) {
        // Guards the views[0] access below; only the first view's tag is ever checked.
        if(views == null || views.length == 0) {
            return null;
        }
        int localizedLayoutId = tagRequirements.get(layout);
        if (localizedLayoutId > 0) {
            final Object tag = views[0].getTag();
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
        }
        return null;
    }

    @Override
    public final String convertBrIdToString(int localizedId) {
        // A null from keyNames passes the String cast and is returned unchanged.
        String ret = (String) BindingKeys.keyNames.get(localizedId);
        return ret;
    }
}
