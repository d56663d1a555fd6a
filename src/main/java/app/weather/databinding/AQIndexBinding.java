/*
 * Holds the views of the air quality card layout and its one variable, the action listener, for
 * the generated subclass to fill. Each view field is final and set once from the constructor. Only
 * listener changes after creation, through the subclass's setVariable.
 */
package app.weather.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import weather.forecast.ui.WeatherActionListener;

import com.belmerix.weather.lib.widget.AQIndexGaugeView;
import com.belmerix.weather.lib.widget.AQIndexReadingItem;

public abstract class AQIndexBinding
  extends ViewDataBinding
{
  /**
   * Set through variable id 5 in the subclass and read when the info button is clicked, so it may
   * stay null until then.
   */
  public WeatherActionListener listener;
  public final ImageView iconView;
  public final TextView labelText;
  public final TextView valueText;
  public final AQIndexReadingItem firstReading;
  public final AQIndexReadingItem secondReading;
  public final AQIndexReadingItem thirdReading;
  public final AQIndexReadingItem fourthReading;
  public final AQIndexGaugeView gaugeView;
  public final ImageView infoButton;
  
  public AQIndexBinding(Object paramObject, View paramView, ImageView paramImageView1, TextView paramTextView1, TextView paramTextView2, AQIndexReadingItem paramAQIndexReadingItem1, AQIndexReadingItem paramAQIndexReadingItem2, AQIndexReadingItem paramAQIndexReadingItem3, AQIndexReadingItem paramAQIndexReadingItem4, AQIndexGaugeView paramAQIndexGaugeView, ImageView paramImageView2)
  {
    // The 0 is the local field count: this layout observes no fields, so the subclass's
    // onFieldChange has nothing to handle.
    super(paramObject, paramView, 0);
    this.iconView = paramImageView1;
    this.labelText = paramTextView1;
    this.valueText = paramTextView2;
    this.firstReading = paramAQIndexReadingItem1;
    this.secondReading = paramAQIndexReadingItem2;
    this.thirdReading = paramAQIndexReadingItem3;
    this.fourthReading = paramAQIndexReadingItem4;
    this.gaugeView = paramAQIndexGaugeView;
    this.infoButton = paramImageView2;
  }
}
