/*
 * Binds a single square preview image: the item variable supplies its image resource and the index
 * variable its content description. Each variable has its own dirty bit, invalidateAll sets a
 * third, and executeBindings applies only the parts whose bits are set. The item is also
 * registered as an observed field, so its changes mark it dirty through onFieldChange.
 */
package app.weather.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.forecast.ui.ImageItem;
import app.ui.binding.LayoutBindingBase;

import com.belmerix.launcher3.view.SquareImageView;

public final class SquareImageBinding
  extends LayoutBindingBase
{
  // bit 0: item, bit 1: index, bit 2: invalidate all
  public long dirtyFlags;
  
  public SquareImageBinding(Object paramObject, View paramView, int paramInt)
  {
    super(paramObject, paramView, paramInt);
  }

  /**
   * Binds item_forecast_preview, whose root is the preview image (slot 0).
   */
  public SquareImageBinding(View paramView, DataBindingComponent paramDataBindingComponent)
  {
    // 1 is the local field count, the single slot that setItem registers the item in.
    this(paramDataBindingComponent, paramView, 1);
    SquareImageView previewImage = (SquareImageView)mapBindings(paramDataBindingComponent, paramView, 1, null, null)[0];
    this.headerView = previewImage;
    // -1L sets all 64 bits, so every tracked field starts out dirty until invalidateAll.
    this.dirtyFlags = -1L;
    previewImage.setTag(null);
    setRootTag(paramView);
    invalidateAll();
  }
  
  @Override
  public final void executeBindings()
  {
    long l;
    synchronized (this)
    {
      l = this.dirtyFlags;
      this.dirtyFlags = 0L;
    }
    Integer localInteger = (Integer)this.index;
    ImageItem localImageItem = (ImageItem)this.item;
    // Mask 6 is index or invalidate-all. A null index unboxes to 0, so the description becomes the
    // string 0.
    long l1 = 6L & l;
    String str = l1 != 0L ? String.valueOf(ViewDataBinding.safeUnbox(localInteger)) : null;
    // Mask 5 is item or invalidate-all. Example: setItem alone sets dirtyFlags to 1, so only the
    // image is updated and the description is left as it is.
    long l2 = l & 5L;
    int i = (l2 != 0L) && (localImageItem != null) ? localImageItem.getImageRes() : 0;
    if ((l1 != 0L) && (ViewDataBinding.getBuildSdkInt() >= 4)) {
      ((SquareImageView)this.headerView).setContentDescription(str);
    }
    if (l2 != 0L) {
      ((SquareImageView)this.headerView).setImageResource(i);
    }
  }
  
  public final void setItem(ImageItem paramImageItem)
  {
    // Registers the item in local field 0, so its property changes reach onFieldChange with field
    // id 0.
    updateRegistration(0, paramImageItem);
    this.item = paramImageItem;
    synchronized (this)
    {
      this.dirtyFlags |= 1L;
    }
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
      this.dirtyFlags = 4L;
    }
    requestRebind();
  }
  
  @Override
  public final boolean onFieldChange(int paramInt1, Object paramObject, int paramInt2)
  {
    boolean bool = false;
    if (paramInt1 != 0) {
      return false;
    }
    ImageItem localImageItem = (ImageItem)paramObject;
    // Only a change reported with property id 0 marks bit 0; any other property id returns false.
    if (paramInt2 == 0)
    {
      synchronized (this)
      {
        this.dirtyFlags |= 1L;
        bool = true;
      }
    }
    return bool;
  }
  
  @Override
  public final boolean setVariable(int paramInt, Object paramObject)
  {
    // Id 7 is the index, stored here directly; id 6 goes through setItem so that the item is also
    // registered for observation.
    if (7 == paramInt)
    {
      this.index = ((Integer)paramObject);
      synchronized (this)
      {
        this.dirtyFlags |= 2L;
      }
      notifyPropertyChanged(7);
      super.requestRebind();
    }
    else
    {
      if (6 != paramInt) {
        return false;
      }
      setItem((ImageItem)paramObject);
    }
    return true;
  }
}
