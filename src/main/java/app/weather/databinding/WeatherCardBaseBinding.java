package app.weather.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.card.MaterialCardView;

/**
 * Base of two card layouts: the live-maps card (a map image; variables listener, location and
 * position) and the native-ad container (a text and the card; variables index and ad). Each
 * constructor fills the views of its layout and leaves the others null.
 */
public abstract class WeatherCardBaseBinding extends ViewDataBinding {
  public final View mapImage;

  public final TextView textView;

  public final View cardView;

  public Object listener;

  public Object location;

  public Object position;

  public Object index;

  public Object ad;

  /**
   * Live-maps card; the location item is observed in slot 0.
   */
  public WeatherCardBaseBinding(Object bindingComponent, View root, ImageView mapImage) {
    super(bindingComponent, root, 1);
    this.mapImage = mapImage;
    this.textView = null;
    this.cardView = null;
  }

  /**
   * Native-ad container; the ad is observed in slot 0.
   */
  public WeatherCardBaseBinding(Object bindingComponent, View root, TextView textView,
      MaterialCardView cardView) {
    super(bindingComponent, root, 1);
    this.mapImage = null;
    this.textView = textView;
    this.cardView = cardView;
  }
}
