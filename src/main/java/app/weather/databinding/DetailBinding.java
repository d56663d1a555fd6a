/*
 * Base for the storm row binding. It holds the four row views, the view model, summary item and
 * size variables, and an inflate helper that builds the generated binding from the layout. The
 * variables are set only through the abstract setters, which the generated subclass implements.
 */
package app.weather.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.weather.R;

import app.storms.ForecastViewModel;
import app.weather.items.HurricaneListItem;

public abstract class DetailBinding
  extends ViewDataBinding
{
  /**
   * Fixed at 0 by the static block below and not reassigned in this class.
   */
  public static final int DEFAULT_VALUE;
  public HurricaneListItem summaryModel;
  public ForecastViewModel viewModel;
  public Integer sizeValue;
  public final TextView titleView;
  public final TextView subtitleView;
  public final ImageView iconView;
  public final TextView valueView;
  
  static
  {
    DEFAULT_VALUE = 0;
  }
  
  public DetailBinding(Object paramObject, View paramView, TextView paramTextView1, TextView paramTextView2, ImageView paramImageView, TextView paramTextView3)
  {
    // 1 is the local field count, the number of observable values the subclass may register for
    // change callbacks.
    super(paramObject, paramView, 1);
    this.titleView = paramTextView1;
    this.subtitleView = paramTextView2;
    this.iconView = paramImageView;
    this.valueView = paramTextView3;
  }
  
  public abstract void setViewModel(ForecastViewModel paramForecastViewModel);
  
  public abstract void setSummaryModel(HurricaneListItem paramHurricaneListItem);
  
  public abstract void setSizeValue(Integer paramInteger);

  /**
   * Inflates a storm row (item_linear_storms_sample_item) and returns its binding.
   */
  public static DetailBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot)
  {
    return ViewDataBinding.inflateInternal(inflater, R.layout.item_linear_storms_sample_item, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
}
