/*
 * Abstract base binding that holds a row's icon, title and subtitle views, plus Object-typed
 * variable slots that subclasses read with casts. A subclass picks the constructor that matches
 * its layout's view types; fields a constructor does not set stay null.
 */
package app.weather.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;

public abstract class ArticleRowBinding extends ViewDataBinding {
   public Object boundObject;
   public final View iconView;
   public final TextView titleText;
   public final View subtitleView;
   /**
    * Object-typed and not final, so the constructors that lack these views can leave them null.
    */
   public Object rootLayout;
   public Object extraTwo;
   /**
    * Variables of the cloudiness card (listener, condition id, pollutant item) and of the pressure
    * card (listener, index, data point item), read with casts.
    */
   public Object mListener;
   public Object mConditionId;
   public Object mPollutant;
   public Object listener;
   public Object pressureIndex;
   public Object dataPointItem;

   public ArticleRowBinding(Object bindingComponent, View root, ImageView iconView, ConstraintLayout rootLayout, LinearLayout extraTwo, TextView titleText, TextView subtitleView) {
      // Each constructor reserves one observable local field for its subclass.
      super(bindingComponent, root, 1);
      this.iconView = iconView;
      this.rootLayout = rootLayout;
      this.extraTwo = extraTwo;
      this.titleText = titleText;
      this.subtitleView = subtitleView;
   }

   /**
    * rootLayout and extraTwo stay null with this constructor.
    */
   public ArticleRowBinding(Object bindingComponent, View root, ImageView iconView, TextView titleText, TextView subtitleView) {
      super(bindingComponent, root, 1);
      this.iconView = iconView;
      this.titleText = titleText;
      this.subtitleView = subtitleView;
   }

   /**
    * Takes two Guidelines as iconView and subtitleView, which is why both fields are typed View.
    */
   public ArticleRowBinding(Object bindingComponent, View root, Guideline iconView, Guideline subtitleView, TextView titleText) {
      super(bindingComponent, root, 1);
      this.iconView = iconView;
      this.subtitleView = subtitleView;
      this.titleText = titleText;
   }
}
