/*
 * Binds one reading row: setModel stores the model and marks bit 0, invalidateAll marks bit 1, and
 * executeBindings copies the model's icon, label and value into the views when either bit is set.
 * With a null model the texts are set to null and the icon gets resource 0.
 */
package app.weather.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.weather.items.ReadingModel;

public final class ReadingItemBindingImpl
  extends ReadingItemBinding
{
  public long dirtyFlags = -1L;
  
  public ReadingItemBindingImpl(View paramView, DataBindingComponent paramDataBindingComponent)
  {
    // Four slots and no keyed ids: root 0, icon 1, label 2 and value 3, all found through their
    // layout tags.
    this(paramView, paramDataBindingComponent, ViewDataBinding.mapBindings(paramDataBindingComponent, paramView, 4, null, null));
  }
  
  private ReadingItemBindingImpl(View paramView, DataBindingComponent paramDataBindingComponent, Object[] paramArrayOfObject)
  {
    super(paramDataBindingComponent, paramView, (ImageView)paramArrayOfObject[1], (TextView)paramArrayOfObject[2], (TextView)paramArrayOfObject[3]);
    this.iconView.setTag(null);
    ((ConstraintLayout)paramArrayOfObject[0]).setTag(null);
    this.labelText.setTag(null);
    this.valueText.setTag(null);
    setRootTag(paramView);
    invalidateAll();
  }
  
  @Override
  public final void executeBindings()
  {
    long l2;
    synchronized (this)
    {
      l2 = this.dirtyFlags;
      this.dirtyFlags = 0L;
    }
    ReadingModel localReadingModel = this.model;
    long l1 = l2 & 0x3;
    int n;
    String str2;
    String str1;
    // The model is read only when bit 0 or bit 1 is set; otherwise the defaults below stand, but
    // they are then not applied.
    if ((l1 != 0L) && (localReadingModel != null))
    {
      n = localReadingModel.iconRes;
      str2 = localReadingModel.value;
      str1 = localReadingModel.label;
    }
    else
    {
      str2 = null;
      n = 0;
      str1 = null;
    }
    if (l1 != 0L)
    {
      // The label doubles as the icon's content description, which is set only when the build SDK
      // is 4 or higher.
      if (ViewDataBinding.getBuildSdkInt() >= 4) {
        this.iconView.setContentDescription(str1);
      }
      this.iconView.setImageResource(n);
      TextViewBindingAdapter.setText(this.labelText, str1);
      TextViewBindingAdapter.setText(this.valueText, str2);
    }
  }
  
  @Override
  public final void setModel(ReadingModel paramReadingModel)
  {
    this.model = paramReadingModel;
    synchronized (this)
    {
      this.dirtyFlags |= 1L;
    }
    // 6 is the same variable id that setVariable routes here, so observers of that id are told of
    // the change.
    notifyPropertyChanged(6);
    super.requestRebind();
  }
  
  @Override
  public final boolean hasPendingBindings()
  {
    synchronized (this)
    {
      if (this.dirtyFlags == 0L) {
        return false;
      }
    }
    return true;
  }
  
  @Override
  public final void invalidateAll()
  {
    synchronized (this)
    {
      this.dirtyFlags = 2L;
    }
    requestRebind();
  }
  
  @Override
  public final boolean onFieldChange(int paramInt1, Object paramObject, int paramInt2)
  {
    return false;
  }
  
  @Override
  public final boolean setVariable(int paramInt, Object paramObject)
  {
    boolean bool;
    // Only id 6, the model, is accepted. It goes through setModel so the dirty bit and the rebind
    // happen in one place.
    if (6 == paramInt)
    {
      setModel((ReadingModel)paramObject);
      bool = true;
    }
    else
    {
      bool = false;
    }
    return bool;
  }
}
