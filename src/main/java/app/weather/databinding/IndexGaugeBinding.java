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
 * One base class for three layouts: an AQ gauge, a guideline-only layout and a UV gauge.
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
  }
}
