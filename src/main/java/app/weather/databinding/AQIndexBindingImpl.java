/*
 * Binds the air quality card by mapping the inflated views into the base class fields, wiring the
 * info button to a click listener and forwarding clicks to the action listener. Dirty bits track
 * pending work: invalidateAll sets bit 1, setVariable sets bit 0, and executeBindings takes and
 * clears them under the lock. Only bit 1 touches the views, since the listener is read at click
 * time rather than bound.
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
import com.belmerix.weather.lib.widget.AQIndexGaugeView;
import com.belmerix.weather.lib.widget.AQIndexReadingItem;

public final class AQIndexBindingImpl
  extends AQIndexBinding
  implements ClickHandler
{
  /**
   * Maps keyed view ids to their slots in the array mapBindings fills; slots 0 and 1, the root
   * card and the info button, are not listed here and are found by their layout tags instead.
   */
  public static final SparseIntArray sViewsWithIds = new SparseIntArray();
  /**
   * Starts with all bits set; the constructor's invalidateAll replaces this with 2 before any
   * binding runs.
   */
  public long dirtyFlags = -1L;
  public final ClickListener clickListener;
  
  static
  {
    sViewsWithIds.put(2131362946, 2);
    sViewsWithIds.put(2131361926, 3);
    sViewsWithIds.put(2131362084, 4);
    sViewsWithIds.put(2131361985, 5);
    sViewsWithIds.put(2131361978, 6);
    sViewsWithIds.put(2131361979, 7);
    sViewsWithIds.put(2131361983, 8);
    sViewsWithIds.put(2131361982, 9);
    sViewsWithIds.put(2131361981, 10);
    sViewsWithIds.put(2131361980, 11);
  }
  
  public AQIndexBindingImpl(View paramView, DataBindingComponent paramDataBindingComponent)
  {
    // 12 is the slot count, one more than the highest slot index, 11, in sViewsWithIds.
    this(paramView, paramDataBindingComponent, ViewDataBinding.mapBindings(paramDataBindingComponent, paramView, 12, null, sViewsWithIds));
  }
  
  private AQIndexBindingImpl(View paramView, DataBindingComponent paramDataBindingComponent, Object[] paramArrayOfObject)
  {
    // The readings are taken from the slots in reverse: firstReading is slot 11 and fourthReading
    // is slot 8.
    super(paramDataBindingComponent, paramView, (ImageView)paramArrayOfObject[3], (TextView)paramArrayOfObject[6], (TextView)paramArrayOfObject[7], (AQIndexReadingItem)paramArrayOfObject[11], (AQIndexReadingItem)paramArrayOfObject[10], (AQIndexReadingItem)paramArrayOfObject[9], (AQIndexReadingItem)paramArrayOfObject[8], (AQIndexGaugeView)paramArrayOfObject[5], (ImageView)paramArrayOfObject[1]);
    // layout views that have an id but no field
    Guideline localGuideline = (Guideline)paramArrayOfObject[4];
    TextView localTextView = (TextView)paramArrayOfObject[2];
    // The info button and root card were located by their layout tags, which are cleared once the
    // views are mapped.
    this.infoButton.setTag(null);
    ((MaterialCardView)paramArrayOfObject[0]).setTag(null);
    setRootTag(paramView);
    // Must be created before invalidateAll, because the rebind that follows attaches it to the
    // info button.
    this.clickListener = new ClickListener(this, 1);
    invalidateAll();
  }
  
  @Override
  public final void onClick(int paramInt, View paramView)
  {
    // Read on each click, so a listener set after binding takes effect without a rebind; with none
    // set, the click does nothing.
    WeatherActionListener localWeatherActionListener = this.listener;
    if (localWeatherActionListener != null) {
      localWeatherActionListener.onShowAQIndexDialog(paramView);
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
    // Example: after construction dirtyFlags is 2, so the listener is attached; a later
    // setVariable leaves only bit 0 set, this test fails, and the button is left as it is.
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
    // Only variable id 5 is accepted; any other id returns false, telling the caller this layout
    // lacks it.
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
