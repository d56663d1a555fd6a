/*
 * Base for a day and night progress layout, holding two progress bars with their text views and
 * the location item variable for the generated subclass.
 */
package app.weather.databinding;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import app.weather.items.ForecastLocationItem;

public abstract class ProgressBinding
  extends ViewDataBinding
{
  public ForecastLocationItem progressModel;
  public final ProgressBar dayProgress;
  public final TextView daylightLeftView;
  public final ProgressBar nightProgress;
  public final TextView nightLengthView;
  
  public ProgressBinding(Object paramObject, View paramView, ProgressBar paramProgressBar1, TextView paramTextView1, ProgressBar paramProgressBar2, TextView paramTextView2)
  {
    // One local field may be registered for change callbacks.
    super(paramObject, paramView, 1);
    this.dayProgress = paramProgressBar1;
    this.daylightLeftView = paramTextView1;
    this.nightProgress = paramProgressBar2;
    this.nightLengthView = paramTextView2;
  }
}
