/*
 * Data binding mapper that turns one registered layout into its binding class. getDataBinder looks
 * the layout id up in layoutIds, requires the root view's tag to be the expected "_0" tag, and
 * builds AdsActivityActivityOpenAdBindingImpl; it returns null for layouts that are not
 * registered. getLayoutId turns a tag back into an id through LayoutIdLookup. collectDependencies
 * adds the base adapters mapper.
 */
package com.belmerix.applovin.lib;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.lookup.BrLookup;
import app.lookup.LayoutIdLookup;

import app.binding.AdsActivityActivityOpenAdBindingImpl;

import java.util.ArrayList;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * Maps a layout resource id to an internal index; SparseIntArray.get returns 0 for keys that
     * are absent, which the lookups read as "not handled here".
     */
    public static final SparseIntArray layoutIds;

    static {
        layoutIds = new SparseIntArray(1);
        // layout/ads_activity_activity_open_ad
        layoutIds.put(2131558460, 1);
    }

    @Override
    public final List<DataBinderMapper> collectDependencies() {
        ArrayList<DataBinderMapper> dependencies;
        dependencies = new ArrayList<DataBinderMapper>(1);
        dependencies.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        return dependencies;
    }

    @Override
    public final String convertBrIdToString(int id) {
        String s;
        s = (String) BrLookup.keys.get(id);
        return s;
    }

    @Override
    public final ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        ViewDataBinding binding;
        binding = null;
        int localizedLayoutId;
        localizedLayoutId = layoutIds.get(layoutId);
        // Only registered layouts reach the tag check; an unknown id returns null without touching
        // the view.
        if (localizedLayoutId > 0) {
            Object tag;
            tag = view.getTag();
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            } else {
                int layoutid;
                layoutid = localizedLayoutId;
                if (layoutid == 1) {
                    // The tag must match exactly; any other tag throws, with the received value in
                    // the message.
                    if (!"layout/ads_activity_activity_open_ad_0".equals(tag)) {
                        String message = "The tag for ads_activity_activity_open_ad is invalid. Received: ";
                        throw new IllegalArgumentException(androidx.browser.browseractions.a.h(message, tag));
                    }
                    binding = new AdsActivityActivityOpenAdBindingImpl(view, bindingComponent);
                }
            }
        }
        return binding;
    }

    @Override
    public final int getLayoutId(String tag) {
        int id;
        id = 0;
        // A null tag or an unknown tag gives 0.
        if (tag != null) {
            Integer tmpVal;
            tmpVal = (Integer) LayoutIdLookup.keys.get(tag);
            if (tmpVal != null) {
                id = tmpVal.intValue();
            }
        }
        return id;

    }

    /**
     * Multi-view variant: it only checks that the first view has a tag when the layout is
     * registered, and it returns null in every case.
     */
    @Override
    public final ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        int layoutIdLocal;
        if (views != null && views.length != 0) {
            layoutIdLocal = layoutIds.get(layoutId);
            if (layoutIdLocal > 0 && views[0].getTag() == null) {
                throw new RuntimeException("view must have a tag");
            }
        }
        return null;
    }
}
