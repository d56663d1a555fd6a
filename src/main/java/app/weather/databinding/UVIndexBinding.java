/*
 * Holds the views of the UV index card, including its gauge and bars layout, and the action
 * listener variable that the subclass stores through setVariable.
 */
package app.weather.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import weather.forecast.ui.WeatherActionListener;

import com.belmerix.weather.lib.widget.UVIndexBarsLayout;
import com.belmerix.weather.lib.widget.UVIndexGaugeView;

public abstract class UVIndexBinding
  extends ViewDataBinding
{
  /**
   * Read at click time by the subclass, so it may be set or replaced after binding.
   */
  public WeatherActionListener listener;
  public final ImageView iconView;
  public final UVIndexGaugeView gaugeView;
  public final ImageView infoButton;
  public final TextView labelText;
  public final UVIndexBarsLayout barsLayout;
  public final TextView valueText;
  
  public UVIndexBinding(Object paramObject, View paramView, ImageView paramImageView1, UVIndexGaugeView paramUVIndexGaugeView, ImageView paramImageView2, TextView paramTextView1, UVIndexBarsLayout paramUVIndexBarsLayout, TextView paramTextView2)
  {
    // 0 local fields: nothing here is observed for changes.
    super(paramObject, paramView, 0);
    this.iconView = paramImageView1;
    this.gaugeView = paramUVIndexGaugeView;
    this.infoButton = paramImageView2;
    this.labelText = paramTextView1;
    this.barsLayout = paramUVIndexBarsLayout;
    this.valueText = paramTextView2;
  }
}
