/*
 * Base that holds a ListItem model for subclasses, with the number of observed local fields passed
 * in by each subclass.
 */
package app.weather.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import app.adapter.ListItem;

public abstract class ViewModelBinding extends ViewDataBinding {
   public ListItem mModel;

   public ViewModelBinding(Object component, View view, int localFieldCount) {
      super(component, view, localFieldCount);
   }
}
