/*
 * Binds the main screen layout by mapping the chips, chip group, scroll view, toolbar and other
 * views into the base class. It then sets each chip's label from a fixed HTML string on the first
 * binding pass. There are no variables or observed fields, so after that pass only a fresh
 * invalidateAll makes executeBindings set the labels again.
 */
package app.weather.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.text.HtmlCompat;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.belmerix.ads.ui.LifecycleAwareNativeAdView;

public final class MainBindingImpl
  extends MainBinding
{
  /**
   * Maps the keyed views to slots 6 to 12. Slot 0, the root, and slots 1 to 5, the five chips, are
   * found by their layout tags.
   */
  public static final SparseIntArray sViewsWithIds = new SparseIntArray();
  public long dirtyFlags = -1L;
  
  static
  {
    sViewsWithIds.put(2131361955, 6);
    sViewsWithIds.put(2131362955, 7);
    sViewsWithIds.put(2131362098, 8);
    sViewsWithIds.put(2131362790, 9);
    sViewsWithIds.put(2131362311, 10);
    sViewsWithIds.put(2131361871, 11);
    sViewsWithIds.put(2131361877, 12);
  }
  
  public MainBindingImpl(View paramView, DataBindingComponent paramDataBindingComponent)
  {
    // 13 slots, one more than the highest index, 12.
    this(paramView, paramDataBindingComponent, ViewDataBinding.mapBindings(paramDataBindingComponent, paramView, 13, null, sViewsWithIds));
  }
  
  private MainBindingImpl(View paramView, DataBindingComponent paramDataBindingComponent, Object[] paramArrayOfObject)
  {
    // Arguments follow the base constructor's order, not slot order: the chip group (slot 8) comes
    // second and the toolbar (slot 7) last.
    super(paramDataBindingComponent, paramView, (Chip)paramArrayOfObject[1], (ChipGroup)paramArrayOfObject[8], (Chip)paramArrayOfObject[2], (Chip)paramArrayOfObject[3], (Chip)paramArrayOfObject[4], (Chip)paramArrayOfObject[5], (TextView)paramArrayOfObject[10], (NestedScrollView)paramArrayOfObject[9], (Toolbar)paramArrayOfObject[7]);
    // layout views that have an id but no field
    FrameLayout localFrameLayout = (FrameLayout)paramArrayOfObject[11];
    LifecycleAwareNativeAdView localLifecycleAwareNativeAdView = (LifecycleAwareNativeAdView)paramArrayOfObject[12];
    AppBarLayout localAppBarLayout = (AppBarLayout)paramArrayOfObject[6];
    this.aqiChip.setTag(null);
    this.no2Chip.setTag(null);
    this.o3Chip.setTag(null);
    this.pmChip.setTag(null);
    this.uviChip.setTag(null);
    ((CoordinatorLayout)paramArrayOfObject[0]).setTag(null);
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
    // Bit 0 is set only by invalidateAll, so the labels are written on the first pass and after
    // each later invalidateAll.
    if ((l & 0x1) != 0L)
    {
      TextViewBindingAdapter.setText(this.aqiChip, HtmlCompat.fromHtml("AQI", 63));
      // fromHtml turns the sub and small tags into spans, so the 2 here and the 3 below show as
      // small subscripts.
      TextViewBindingAdapter.setText(this.no2Chip, HtmlCompat.fromHtml("NO<sub><small>2</sub></small>", 63));
      TextViewBindingAdapter.setText(this.o3Chip, HtmlCompat.fromHtml("O<sub><small>3</sub></small>", 63));
      TextViewBindingAdapter.setText(this.pmChip, HtmlCompat.fromHtml("PM", 63));
      TextViewBindingAdapter.setText(this.uviChip, HtmlCompat.fromHtml("UVI", 63));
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
      this.dirtyFlags = 1L;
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
    return true;
  }
}
