/*
 * Abstract binding for a map overlay. It holds four legend views, a spinner and five image icons,
 * all fixed at construction, plus a MapControlsListener presenter that subclasses store through
 * setPresenter.
 */
package app.weather.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.Spinner;

import androidx.databinding.ViewDataBinding;

import app.weather.map.MapControlsListener;
import com.belmerix.weather.lib.activity.map.view.CloudinessMapLegendView;
import com.belmerix.weather.lib.activity.map.view.PrecipitationMapLegendView;
import com.belmerix.weather.lib.activity.map.view.TemperatureMapLegendView;
import com.belmerix.weather.lib.activity.map.view.WindSpeedMapLegendView;

public abstract class MapOverlayBinding extends ViewDataBinding {
   public static final int sDefaultId = 0;
   public final CloudinessMapLegendView cloudinessLegend;
   public final ImageView leftIcon;
   public final ImageView rightIcon;
   /**
    * Not final: setPresenter sets it after construction, and MapScreenBinding reads it at click
    * time.
    */
   public MapControlsListener presenter;
   public final PrecipitationMapLegendView precipitationLegend;
   public final Spinner spinner;
   public final TemperatureMapLegendView temperatureLegend;
   public final ImageView centerIcon;
   public final WindSpeedMapLegendView windSpeedLegend;
   public final ImageView bottomLeftIcon;
   public final ImageView bottomRightIcon;

   public MapOverlayBinding(Object bindingComponent, View root, CloudinessMapLegendView cloudinessLegend, Spinner spinner, ImageView leftIcon, ImageView rightIcon, PrecipitationMapLegendView precipitationLegend, TemperatureMapLegendView temperatureLegend, ImageView centerIcon, WindSpeedMapLegendView windSpeedLegend, ImageView bottomLeftIcon, ImageView bottomRightIcon) {
      // Registers no observable local fields, so the presenter is never watched for property
      // changes.
      super(bindingComponent, root, 0);
      this.cloudinessLegend = cloudinessLegend;
      this.spinner = spinner;
      this.leftIcon = leftIcon;
      this.rightIcon = rightIcon;
      this.precipitationLegend = precipitationLegend;
      this.temperatureLegend = temperatureLegend;
      this.centerIcon = centerIcon;
      this.windSpeedLegend = windSpeedLegend;
      this.bottomLeftIcon = bottomLeftIcon;
      this.bottomRightIcon = bottomRightIcon;
   }

   public abstract void setPresenter(MapControlsListener presenter);
}
