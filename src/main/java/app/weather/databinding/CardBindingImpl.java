/*
 * Binds the storm card layout by mapping the card root and its inner linear layout, storing the
 * view model and summary variables, and marking a dirty bit when the observed summary item
 * changes. executeBindings only clears the dirty bits, so none of the stored variables reach the
 * views here.
 */
package app.weather.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.storms.ForecastViewModel;
import app.weather.items.HurricaneListItem;

import com.google.android.material.card.MaterialCardView;

public final class CardBindingImpl
  extends LinearBinding
{
  /**
   * Holds one keyed view id, mapped to slot 1, the inner linear layout passed to the base class.
   */
  public static final SparseIntArray sViewsWithIds = new SparseIntArray();
  public long dirtyFlags = -1L;
  
  static
  {
    sViewsWithIds.put(2131362869, 1);
  }
  
  public CardBindingImpl(View paramView, DataBindingComponent paramDataBindingComponent)
  {
    // Two slots: 0 for the card root, found through its tag, and 1 from sViewsWithIds.
    this(paramView, paramDataBindingComponent, ViewDataBinding.mapBindings(paramDataBindingComponent, paramView, 2, null, sViewsWithIds));
  }
  
  private CardBindingImpl(View paramView, DataBindingComponent paramDataBindingComponent, Object[] paramArrayOfObject)
  {
    super(paramDataBindingComponent, paramView, (LinearLayout)paramArrayOfObject[1]);
    ((MaterialCardView)paramArrayOfObject[0]).setTag(null);
    setRootTag(paramView);
    invalidateAll();
  }
  
  @Override
  public final void executeBindings()
  {
    synchronized (this)
    {
      // Nothing is written to the views; clearing the flags is what makes hasPendingBindings
      // report false afterwards.
      this.dirtyFlags = 0L;
      return;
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
      // Bit 3 (value 8) is the invalidate-all bit; bit 0 belongs to the summary item through
      // onFieldChange.
      this.dirtyFlags = 8L;
    }
    requestRebind();
  }
  
  @Override
  public final boolean onFieldChange(int paramInt1, Object paramObject, int paramInt2)
  {
    boolean bool = false;
    // Local field 0 is the only registered slot; any other id is ignored.
    if (paramInt1 != 0) {
      return false;
    }
    HurricaneListItem localHurricaneListItem = (HurricaneListItem)paramObject;
    // Only a change reported with property id 0 marks the item dirty; any other property id
    // returns false.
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
    // Ids 5, 6 and 7 are accepted and return true. The values are only stored, with no dirty bit
    // or rebind, as executeBindings binds nothing from them.
    if (5 == paramInt)
    {
      this.viewModel = ((ForecastViewModel)paramObject);
    }
    else if (7 == paramInt)
    {
      // the index is accepted but not used by this layout
      Integer localInteger = (Integer)paramObject;
    }
    else
    {
      if (6 != paramInt) {
        return false;
      }
      this.summaryModel = ((HurricaneListItem)paramObject);
    }
    return true;
  }
}
