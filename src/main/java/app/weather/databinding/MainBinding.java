package app.weather.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;

/**
 * Air-quality definitions screen: a toolbar, a group of five chips (AQI, NO2, O3, PM, UVI) that
 * picks the definition, and the definition text in a scroll view. The layout has no variables.
 */
public abstract class MainBinding extends ViewDataBinding {
  public final Chip aqiChip;

  public final ChipGroup content;

  public final Chip no2Chip;

  public final Chip o3Chip;

  public final Chip pmChip;

  public final Chip uviChip;

  public final TextView definitionText;

  public final NestedScrollView scrollView;

  public final Toolbar toolbar;

  public MainBinding(Object bindingComponent, View root, Chip aqiChip, ChipGroup content,
      Chip no2Chip, Chip o3Chip, Chip pmChip, Chip uviChip, TextView definitionText,
      NestedScrollView scrollView, Toolbar toolbar) {
    super(bindingComponent, root, 0);
    this.aqiChip = aqiChip;
    this.content = content;
    this.no2Chip = no2Chip;
    this.o3Chip = o3Chip;
    this.pmChip = pmChip;
    this.uviChip = uviChip;
    this.definitionText = definitionText;
    this.scrollView = scrollView;
    this.toolbar = toolbar;
  }
}
