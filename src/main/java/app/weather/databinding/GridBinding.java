package app.weather.databinding;

import android.view.View;
import android.widget.GridLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import app.storms.ForecastViewModel;
import app.weather.items.HurricaneItem;

import com.belmerix.launcher3.view.RoundedSquareImageView;

/**
 * Binds a HurricaneItem, its index and a view model to a grid of four reading rows, an image and
 * two text lines.
 */
public abstract class GridBinding
  extends ViewDataBinding
{
  public HurricaneItem item;
  public ForecastViewModel viewModel;
  public Integer index;
  public final GridLayout grid;
  public final ReadingItemBinding firstReading;
  public final ReadingItemBinding secondReading;
  public final ReadingItemBinding thirdReading;
  public final ReadingItemBinding fourthReading;
  public final RoundedSquareImageView imageView;
  public final TextView titleText;
  public final TextView subtitleText;
  
  public GridBinding(Object paramObject, View paramView, GridLayout paramGridLayout, ReadingItemBinding paramReadingItemBinding1, ReadingItemBinding paramReadingItemBinding2, ReadingItemBinding paramReadingItemBinding3, ReadingItemBinding paramReadingItemBinding4, RoundedSquareImageView paramRoundedSquareImageView, TextView paramTextView1, TextView paramTextView2)
  {
    // This layout observes five objects, so five observable slots are reserved.
    super(paramObject, paramView, 5);
    this.grid = paramGridLayout;
    this.firstReading = paramReadingItemBinding1;
    this.secondReading = paramReadingItemBinding2;
    this.thirdReading = paramReadingItemBinding3;
    this.fourthReading = paramReadingItemBinding4;
    this.imageView = paramRoundedSquareImageView;
    this.titleText = paramTextView1;
    this.subtitleText = paramTextView2;
  }
}
