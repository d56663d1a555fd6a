/*
 * Serves data-binding lookups for the ads module and builds no bindings of its own. It supplies a
 * base-adapter mapper and a second library mapper as dependencies. It resolves tags and binding
 * ids through the shared tables. In both getDataBinder forms the only possible outcome besides
 * null is an exception, raised when a view for a registered layout has no tag.
 */
package com.belmerix.launcher3.ads;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.List;

import adsbinding.BrLookup;
import adsbinding.LayoutIdLookup;

public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * Shown code puts nothing into this table, so get yields 0 for every id and the tag checks do
     * not fire unless entries are put in from elsewhere.
     */
    public static final SparseIntArray layoutIdLookup = new SparseIntArray(0);

    @Override
    public final List<DataBinderMapper> collectDependencies() {
      // Each call returns a new list holding two new mapper instances.
      ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
      result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
      result.add(new com.belmerix.applovin.lib.DataBinderMapperImpl());
      return result;
    }

    @Override
    public final ViewDataBinding getDataBinder(DataBindingComponent component, View view,
        int layoutId) {
      // Check View Tag
      if(layoutIdLookup.get(layoutId) > 0) {
        if (view.getTag() == null) {
          throw new RuntimeException("view must have a tag");
        }
      }
      return null;
    }

    @Override
    public final ViewDataBinding getDataBinder(DataBindingComponent component, View[] views,
        int layoutId) {
      // Returning early on a null or empty array keeps views[0] from being read out of range.
      if(views == null || views.length == 0) {
        return null;
      }
      // Check View Tag
      if(layoutIdLookup.get(layoutId) > 0) {
        // Only the first view carries the tag that is checked.
        if (views[0].getTag() == null) {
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
      // A missing tag falls back to 0 instead of null, so the unboxing below cannot fail.
      Integer tmpVal = (Integer) LayoutIdLookup.keys.get(tag);
      return tmpVal == null ? 0 : tmpVal;
    }

    @Override
    public final String convertBrIdToString(int localId) {
      // The lookup result is returned as is, with no default substituted.
      String tmpVal = (String) BrLookup.keys.get(localId);
      return tmpVal;
    }
}
