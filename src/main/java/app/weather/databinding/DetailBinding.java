package app.weather.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import app.storms.ForecastViewModel;
import app.weather.items.HurricaneListItem;

/**
 * Binds a HurricaneListItem, its index and a view model to a title, subtitle, icon and value.
 */
public abstract class DetailBinding
  extends ViewDataBinding
{
  public static final int DEFAULT_VALUE;
  public HurricaneListItem item;
  public ForecastViewModel viewModel;
  public Integer index;
  public final TextView titleText;
  public final TextView subtitleText;
  public final ImageView iconView;
  public final TextView valueText;
  
  static
  {
    // 0 is the value DEFAULT_VALUE always holds.
    DEFAULT_VALUE = 0;
  }
  
  public DetailBinding(Object paramObject, View paramView, TextView paramTextView1, TextView paramTextView2, ImageView paramImageView, TextView paramTextView3)
  {
    // One observed slot.
    super(paramObject, paramView, 1);
    this.titleText = paramTextView1;
    this.subtitleText = paramTextView2;
    this.iconView = paramImageView;
    this.valueText = paramTextView3;
  }
  
  /**
   * Each setter is defined by the implementing class.
   */
  public abstract void setViewModel(ForecastViewModel paramForecastViewModel);
  
  public abstract void setItem(HurricaneListItem paramHurricaneListItem);
  
  public abstract void setIndex(Integer paramInteger);
}
