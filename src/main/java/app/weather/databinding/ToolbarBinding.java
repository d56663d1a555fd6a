/*
 * Base for layouts that expose only a toolbar, kept in a final field; the count of 0 means that no
 * object is observed.
 */
package app.weather.databinding;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

public abstract class ToolbarBinding extends ViewDataBinding {
   public final Toolbar toolbar;

   public ToolbarBinding(Object component, View view, Toolbar toolbar) {
      super(component, view, 0);
      this.toolbar = toolbar;
   }
}
