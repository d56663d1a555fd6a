/*
 * Base for the grid forecast layout. It holds the grid, icon, title and value views, four child
 * bindings for the reading rows, and the forecast item, view model and size variables. The views
 * are final and set once in the constructor; the three variables are left for the generated
 * subclass to fill.
 */
package app.weather.databinding;

import android.view.View;
import android.widget.GridLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import app.storms.ForecastViewModel;
import app.weather.items.HurricaneItem;

import com.belmerix.launcher3.view.RoundedSquareImageView;

public abstract class GridBinding
  extends ViewDataBinding
{
  public HurricaneItem mForecastModel;
  public ForecastViewModel mViewModel;
  public Integer mSizeValue;
  public final GridLayout gridLayout;
  /**
   * Child bindings for the included reading rows, each a ReadingItemBinding with its own model
   * variable.
   */
  public final ReadingItemBinding firstItem;
  public final ReadingItemBinding secondItem;
  public final ReadingItemBinding thirdItem;
  public final ReadingItemBinding fourthItem;
  public final RoundedSquareImageView iconView;
  public final TextView titleView;
  public final TextView valueView;
  
  public GridBinding(Object paramObject, View paramView, GridLayout paramGridLayout, ReadingItemBinding paramReadingItemBinding1, ReadingItemBinding paramReadingItemBinding2, ReadingItemBinding paramReadingItemBinding3, ReadingItemBinding paramReadingItemBinding4, RoundedSquareImageView paramRoundedSquareImageView, TextView paramTextView1, TextView paramTextView2)
  {
    // Up to 5 local fields may be registered for change callbacks.
    super(paramObject, paramView, 5);
    this.gridLayout = paramGridLayout;
    this.firstItem = paramReadingItemBinding1;
    this.secondItem = paramReadingItemBinding2;
    this.thirdItem = paramReadingItemBinding3;
    this.fourthItem = paramReadingItemBinding4;
    this.iconView = paramRoundedSquareImageView;
    this.titleView = paramTextView1;
    this.valueView = paramTextView2;
  }
}
