/*
 * Abstract base that gives a binding two untyped slots, primaryObject and secondaryObject, which
 * subclasses cast to their own types.
 */
package app.weather.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class ObjectBindingBase extends ViewDataBinding {
   public Object primaryObject;
   public Object secondaryObject;

   public ObjectBindingBase(Object bindingComponent, View root, int localFieldCount) {
      super(bindingComponent, root, localFieldCount);
   }
}
