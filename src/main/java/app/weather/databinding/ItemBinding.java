/*
 * Base binding that carries one title item variable; the local field count comes from the
 * subclass.
 */
package app.weather.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import app.shadow.TitleItem;

public abstract class ItemBinding
  extends ViewDataBinding
{
  public TitleItem model;
  
  public ItemBinding(Object paramObject, View paramView, int paramInt)
  {
    super(paramObject, paramView, paramInt);
  }
}
