/*
 * Resolves the single layout this module binds. A static table maps that layout's resource id to
 * local id 1. getDataBinder then requires the root view's tag to equal the expected string and
 * returns a StubDatabindingItemBinding when it does. Layout ids outside the table give null, and
 * the array overload never builds a binding. Tag-to-id and binding-name lookups use the shared
 * tables.
 */
package com.belmerix.launcher3.databinding.adapter;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.List;

import adapterbinding.BrLookup;
import adapterbinding.LayoutIdLookup;

import adapterbindingimpl.StubDatabindingItemBinding;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local ids must be positive, because get returns 0 for unknown layouts and the > 0 checks treat
   * 0 as not handled.
   */
  private static final int LAYOUT_STUBDATABINDINGITEM = 1;

  public static final SparseIntArray layoutIdLookup = new SparseIntArray(1);

  static {
    // layout stub_databinding_item
    layoutIdLookup.put(2131558785, LAYOUT_STUBDATABINDINGITEM);
  }

  @Override
  public final List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  @Override
  public final ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // Example: layoutId 2131558785 gives 1, so a tag is required and the switch runs; any other id
    // gives 0 and the method returns null.
    int localizedLayoutId = layoutIdLookup.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      } else {
        switch(localizedLayoutId) {
          case  LAYOUT_STUBDATABINDINGITEM: {
            // The tag must match exactly; a view with any other non-null tag throws rather than
            // being bound.
            if ("layout/stub_databinding_item_0".equals(tag)) {
              return new StubDatabindingItemBinding(view, component);
            }
            throw new IllegalArgumentException("The tag for stub_databinding_item is invalid. Received: " + tag);
          }
        }
      }
    }
    return null;
  }

  @Override
  public final ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    // Check View Tag
    if(layoutIdLookup.get(layoutId) > 0) {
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
    Integer tmpVal = (Integer) LayoutIdLookup.keys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public final String convertBrIdToString(int localId) {
    String tmpVal = (String) BrLookup.keys.get(localId);
    return tmpVal;
  }
}
