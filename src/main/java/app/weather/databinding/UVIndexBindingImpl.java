/*
 * Binds the UV index card by mapping the inflated views into the base class and attaching a click
 * listener to the info button on the invalidate-all pass. Clicks are forwarded to the action
 * listener's UV dialog call. setVariable marks bit 0 and invalidateAll bit 1; executeBindings
 * takes and clears the bits under the lock, and only bit 1 touches the views.
 */
package app.weather.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import weather.forecast.ui.WeatherActionListener;
import app.weather.ui.ClickHandler;
import app.weather.ui.ClickListener;

import com.google.android.material.card.MaterialCardView;
import com.belmerix.weather.lib.widget.UVIndexBarsLayout;
import com.belmerix.weather.lib.widget.UVIndexGaugeView;

public final class UVIndexBindingImpl
  extends UVIndexBinding
  implements ClickHandler
{
  /**
   * The first four entries use the same keys and slots as the air quality card. Slots 0 and 1, the
   * root card and the info button, are found by their layout tags.
   */
  public static final SparseIntArray sViewsWithIds = new SparseIntArray();
  public long dirtyFlags = -1L;
  public final ClickListener clickListener;
  
  static
  {
    sViewsWithIds.put(2131362946, 2);
    sViewsWithIds.put(2131361926, 3);
    sViewsWithIds.put(2131362084, 4);
    sViewsWithIds.put(2131361985, 5);
    sViewsWithIds.put(2131362987, 6);
    sViewsWithIds.put(2131362989, 7);
    sViewsWithIds.put(2131362988, 8);
  }
  
  public UVIndexBindingImpl(View paramView, DataBindingComponent paramDataBindingComponent)
  {
    // 9 slots, one more than the highest index, 8.
    this(paramView, paramDataBindingComponent, ViewDataBinding.mapBindings(paramDataBindingComponent, paramView, 9, null, sViewsWithIds));
  }
  
  private UVIndexBindingImpl(View paramView, DataBindingComponent paramDataBindingComponent, Object[] paramArrayOfObject)
  {
    // Slot order differs from argument order: the label is slot 6, the value slot 7 and the bars
    // layout slot 8.
    super(paramDataBindingComponent, paramView, (ImageView)paramArrayOfObject[3], (UVIndexGaugeView)paramArrayOfObject[5], (ImageView)paramArrayOfObject[1], (TextView)paramArrayOfObject[6], (UVIndexBarsLayout)paramArrayOfObject[8], (TextView)paramArrayOfObject[7]);
    // layout views that have an id but no field
    Guideline localGuideline = (Guideline)paramArrayOfObject[4];
    TextView localTextView = (TextView)paramArrayOfObject[2];
    this.infoButton.setTag(null);
    ((MaterialCardView)paramArrayOfObject[0]).setTag(null);
    setRootTag(paramView);
    // Created before invalidateAll, because the rebind it requests attaches this listener to the
    // info button.
    this.clickListener = new ClickListener(this, 1);
    invalidateAll();
  }
  
  @Override
  public final void onClick(int paramInt, View paramView)
  {
    // The listener is read on each click, so with a null listener the click does nothing rather
    // than failing.
    WeatherActionListener localWeatherActionListener = this.listener;
    if (localWeatherActionListener != null) {
      localWeatherActionListener.onShowUVIndexDialog(paramView);
    }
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
    // Bit 0 from setVariable does not rewire the button, since onClick already reads the current
    // listener.
    if ((l & 0x2) != 0L) {
      this.infoButton.setOnClickListener(this.clickListener);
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
    // Only id 5 is accepted; any other id returns false.
    if (5 == paramInt)
    {
      this.listener = ((WeatherActionListener)paramObject);
      synchronized (this)
      {
        this.dirtyFlags |= 1L;
      }
      notifyPropertyChanged(5);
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
