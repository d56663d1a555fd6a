package app.weather.databinding;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import app.weather.items.ForecastLocationItem;

/**
 * Shows a ForecastLocationItem with two progress bars, each paired with its text.
 */
public abstract class ProgressBinding
  extends ViewDataBinding
{
  public ForecastLocationItem item;
  public final ProgressBar progressBar;
  public final TextView progressText;
  public final ProgressBar secondaryProgressBar;
  public final TextView secondaryProgressText;
  
  public ProgressBinding(Object paramObject, View paramView, ProgressBar paramProgressBar1, TextView paramTextView1, ProgressBar paramProgressBar2, TextView paramTextView2)
  {
    // One observed slot.
    super(paramObject, paramView, 1);
    this.progressBar = paramProgressBar1;
    this.progressText = paramTextView1;
    this.secondaryProgressBar = paramProgressBar2;
    this.secondaryProgressText = paramTextView2;
  }
}
