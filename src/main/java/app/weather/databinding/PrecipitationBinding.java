/*
 * Abstract base with three constructors for layouts that differ in the views they contain.
 * barsView is final and set by all three, while titleText and spinner are typed Object and stay
 * null when the chosen constructor does not supply them. Each constructor reserves one local field
 * slot for observing a bound object.
 */
package app.weather.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.card.MaterialCardView;
import com.belmerix.weather.lib.widget.PrecipitationBarsView;

public abstract class PrecipitationBinding extends ViewDataBinding {
   /**
    * Typed Object, so any subclass that reads it must cast it to the type it stores.
    */
   public Object mWeatherItem;
   public final View barsView;
   public Object titleText;
   public Object spinner;

   public PrecipitationBinding(Object component, View view, ImageView barsView) {
      super(component, view, 1);
      this.barsView = barsView;
   }

   /**
    * In this variant titleText holds a MaterialCardView and barsView a TextView, so callers have
    * to cast each field to the view type that matches the constructor used.
    */
   public PrecipitationBinding(Object component, View view, TextView barsView, MaterialCardView titleText) {
      super(component, view, 1);
      this.barsView = barsView;
      this.titleText = titleText;
   }

   public PrecipitationBinding(Object component, View view, PrecipitationBarsView barsView, TextView titleText, Spinner spinner) {
      super(component, view, 1);
      this.barsView = barsView;
      this.titleText = titleText;
      this.spinner = spinner;
   }
}
