/*
 * Binds a layout whose only view is a frame root, setting the frame's height from the model item's
 * key. setVariable stores the model and marks bit 0, invalidateAll marks bit 1, and
 * executeBindings applies the height when either bit is set.
 */
package app.weather.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.shadow.ResourceItem;

import com.belmerix.weather.lib.databinding.BindingAdapters;

public final class FrameBindingImpl
  extends ViewModelBinding
{
  public long dirtyFlags = -1L;
  public final FrameLayout rootLayout;
  
  public FrameBindingImpl(View paramView, DataBindingComponent paramDataBindingComponent)
  {
    // One slot and no keyed ids: slot 0 is the root frame, found through its tag.
    this(paramView, paramDataBindingComponent, ViewDataBinding.mapBindings(paramDataBindingComponent, paramView, 1, null, null));
  }
  
  private FrameBindingImpl(View paramView, DataBindingComponent paramDataBindingComponent, Object[] paramArrayOfObject)
  {
    // 0 local fields: the model is stored but not observed, so onFieldChange always returns false.
    super(paramDataBindingComponent, paramView, 0);
    this.rootLayout = ((FrameLayout)paramArrayOfObject[0]);
    this.rootLayout.setTag(null);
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
    ResourceItem localResourceItem = (ResourceItem)this.mModel;
    // Mask 3 covers bit 0 (model set) and bit 1 (invalidate all). Example: right after
    // construction dirtyFlags is 2 and mModel is null, so i is 0 and layoutHeight receives 0.
    long l1 = l2 & 0x3;
    int i = (l1 != 0L) && (localResourceItem != null) ? localResourceItem.getKey() : 0;
    if (l1 != 0L) {
      BindingAdapters.layoutHeight(this.rootLayout, i);
    }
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
    // Id 6 is the model; notifyPropertyChanged below reports the change under the same id.
    if (6 == paramInt)
    {
      this.mModel = ((ResourceItem)paramObject);
      synchronized (this)
      {
        this.dirtyFlags |= 1L;
      }
      notifyPropertyChanged(6);
      super.requestRebind();
      bool = true;
    }
    else
    {
      bool = false;
    }
    return bool;
  }
}
