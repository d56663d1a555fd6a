/*
 * Abstract binding that declares three variables, a button item, a view delegate and a position,
 * held in public fields that subclasses fill through the abstract setters.
 */
package app.weather.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import app.shadow.ViewDelegateExtended;
import app.weather.items.ButtonItem;

public abstract class PagerItemBinding extends ViewDataBinding {
   public static final int sDefaultId = 0;
   public ButtonItem settingsModel;
   public ViewDelegateExtended item;
   public Integer position;

   public abstract void setItem(ViewDelegateExtended item);

   public abstract void setSettingsModel(ButtonItem settingsModel);

   public abstract void setPosition(Integer position);

   public PagerItemBinding(Object bindingComponent, View root, int localFieldCount) {
      super(bindingComponent, root, localFieldCount);
   }
}
