/*
 * Base for the storm card layout, holding its inner linear layout and the summary item and view
 * model variables set by the subclass.
 */
package app.weather.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

import app.storms.ForecastViewModel;
import app.weather.items.HurricaneListItem;

public abstract class LinearBinding
  extends ViewDataBinding
{
  public HurricaneListItem summaryModel;
  public ForecastViewModel viewModel;
  public final LinearLayout rootLayout;
  
  public LinearBinding(Object paramObject, View paramView, LinearLayout paramLinearLayout)
  {
    // One local field, which the subclass uses for the summary item.
    super(paramObject, paramView, 1);
    this.rootLayout = paramLinearLayout;
  }
}
