/*
 * Base for a summary row of title, icon and value views, with a listener and a humidity value as
 * variables for the generated subclass.
 */
package app.weather.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import weather.forecast.ui.WeatherActionListener;

public abstract class SummaryBinding
  extends ViewDataBinding
{
  public WeatherActionListener mListener;
  public Integer mHumidity;
  public final TextView titleView;
  public final ImageView iconView;
  public final TextView valueView;
  
  public SummaryBinding(Object paramObject, View paramView, TextView paramTextView1, ImageView paramImageView, TextView paramTextView2)
  {
    // One local field may be registered for change callbacks.
    super(paramObject, paramView, 1);
    this.titleView = paramTextView1;
    this.iconView = paramImageView;
    this.valueView = paramTextView2;
  }
}
