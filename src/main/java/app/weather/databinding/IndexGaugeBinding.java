package app.weather.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;

import weather.forecast.ui.WeatherActionListener;

import com.belmerix.weather.lib.widget.AQIndexGaugeView;
import com.belmerix.weather.lib.widget.UVIndexGaugeView;

/**
 * One base class for four layouts: an AQ gauge, two guideline layouts (the precipitation bars and
 * the sun transit) and a UV gauge.
 */
public abstract class IndexGaugeBinding
  extends ViewDataBinding
{
  public WeatherActionListener listener;
  public Integer index;
  public final View secondaryView;
  // gauge view; not set by the guideline layout
  public Object gauge;
  public final View primaryView;
  public final View tertiaryView;
  // The names the subclasses read the views by, typed View like the fields above: the AQ icon,
  // the UV details button, and in the guideline layouts the bars view (third view) or the sun
  // transit view (second view).
  public final View iconView;
  public final View detailsButton;
  public final View gaugeView;
  public final View sunTransitView;
  // Variables of the subclasses: the item handler (5), the item (6) and the position (7), under
  // the names each layout uses.
  public WeatherActionListener mListener;
  public Object mValueRes;
  public Object forecastModel;
  public WeatherActionListener precipitation;
  public Integer dataIndex;
  public WeatherActionListener navigator;
  public Object forecast;
  public Integer selectedDay;
  
  /**
   * AQ gauge layout; nothing is observed.
   */
  public IndexGaugeBinding(Object paramObject, View paramView, TextView paramTextView1, AQIndexGaugeView paramAQIndexGaugeView, ImageView paramImageView, TextView paramTextView2)
  {
    super(paramObject, paramView, 0);
    this.secondaryView = paramTextView1;
    this.gauge = paramAQIndexGaugeView;
    this.primaryView = paramImageView;
    this.tertiaryView = paramTextView2;
    this.iconView = paramImageView;
    this.detailsButton = null;
    this.gaugeView = null;
    this.sunTransitView = null;
  }
  
  /**
   * Guideline layout, with one observed slot; primaryView holds the Guideline, so its type is
   * View.
   */
  public IndexGaugeBinding(Object paramObject, View paramView, Guideline paramGuideline, View paramView1, View paramView2)
  {
    super(paramObject, paramView, 1);
    this.primaryView = paramGuideline;
    this.secondaryView = paramView1;
    this.tertiaryView = paramView2;
    this.iconView = null;
    this.detailsButton = null;
    this.gaugeView = paramView2;
    this.sunTransitView = paramView1;
  }
  
  /**
   * UV gauge layout; the same three view fields hold the views in a different order than in the AQ
   * constructor.
   */
  public IndexGaugeBinding(Object paramObject, View paramView, UVIndexGaugeView paramUVIndexGaugeView, ImageView paramImageView, TextView paramTextView1, TextView paramTextView2)
  {
    super(paramObject, paramView, 0);
    this.gauge = paramUVIndexGaugeView;
    this.primaryView = paramImageView;
    this.secondaryView = paramTextView1;
    this.tertiaryView = paramTextView2;
    this.iconView = null;
    this.detailsButton = paramImageView;
    this.gaugeView = null;
    this.sunTransitView = null;
  }
}
