package app.weather.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

/**
 * Base of two layouts: the preview header (condition, icon and the four temperatures; variable
 * item) and the humidity card (icon, texts and labels; variable mItem). Each constructor fills the
 * views of its layout and leaves the others null. The bound item is observed in slot 0.
 */
public abstract class ConditionDetailBindingBase extends ViewDataBinding {
  // preview header
  public final TextView mainInfoText;

  public final ImageView conditionIcon;

  public final TextView currentTempText;

  public final TextView feelsLikeTempText;

  public final TextView highTempText;

  public final TextView lowTempText;

  public final LinearLayout tempsLayout;

  public Object item;

  // humidity card
  /**
   * A TextView; typed View like the layout's other humidity views are read.
   */
  public final View humidityText;

  public final TextView dewPointLabel;

  public final TextView temperatureText;

  public final TextView dewPointText;

  public final ImageView humidityIcon;

  public final TextView humidityTitle;

  public final TextView absoluteHumidityText;

  public Object mItem;

  /**
   * Preview header.
   */
  public ConditionDetailBindingBase(Object bindingComponent, View root, TextView mainInfoText,
      ImageView conditionIcon, TextView currentTempText, TextView feelsLikeTempText,
      TextView highTempText, TextView lowTempText, LinearLayout tempsLayout) {
    super(bindingComponent, root, 1);
    this.mainInfoText = mainInfoText;
    this.conditionIcon = conditionIcon;
    this.currentTempText = currentTempText;
    this.feelsLikeTempText = feelsLikeTempText;
    this.highTempText = highTempText;
    this.lowTempText = lowTempText;
    this.tempsLayout = tempsLayout;
    this.humidityText = null;
    this.dewPointLabel = null;
    this.temperatureText = null;
    this.dewPointText = null;
    this.humidityIcon = null;
    this.humidityTitle = null;
    this.absoluteHumidityText = null;
  }

  /**
   * Humidity card.
   */
  public ConditionDetailBindingBase(Object bindingComponent, View root, TextView humidityText,
      TextView dewPointLabel, TextView temperatureText, TextView dewPointText,
      ImageView humidityIcon, TextView humidityTitle, TextView absoluteHumidityText) {
    super(bindingComponent, root, 1);
    this.humidityText = humidityText;
    this.dewPointLabel = dewPointLabel;
    this.temperatureText = temperatureText;
    this.dewPointText = dewPointText;
    this.humidityIcon = humidityIcon;
    this.humidityTitle = humidityTitle;
    this.absoluteHumidityText = absoluteHumidityText;
    this.mainInfoText = null;
    this.conditionIcon = null;
    this.currentTempText = null;
    this.feelsLikeTempText = null;
    this.highTempText = null;
    this.lowTempText = null;
    this.tempsLayout = null;
  }
}
