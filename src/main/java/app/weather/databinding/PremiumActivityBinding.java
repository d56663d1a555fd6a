/*
 * Abstract base for a premium screen layout: it holds the main card, an image, two texts and the
 * toolbar as final fields, plus the WeatherPremiumActivity variable. getActivity returns mActivity
 * as stored, while storing it is left to subclasses through setActivity. The count of 0 means that
 * no bound object is observed for field changes.
 */
package app.weather.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.card.MaterialCardView;
import com.belmerix.weather.lib.activity.premium.WeatherPremiumActivity;

public abstract class PremiumActivityBinding extends ViewDataBinding {
   public WeatherPremiumActivity mActivity;
   public final MaterialCardView mainCard;
   public final ImageView premiumImage;
   public final TextView premiumText1;
   public final TextView premiumText2;
   public final Toolbar toolbar;

   public PremiumActivityBinding(Object component, View view, MaterialCardView mainCard, ImageView premiumImage, TextView premiumText1, TextView premiumText2, Toolbar toolbar) {
      super(component, view, 0);
      this.mainCard = mainCard;
      this.premiumImage = premiumImage;
      this.premiumText1 = premiumText1;
      this.premiumText2 = premiumText2;
      this.toolbar = toolbar;
   }

   /**
    * Implementations are expected to store the activity in mActivity, which getActivity reads
    * back.
    */
   public abstract void setActivity(WeatherPremiumActivity activity);

   public WeatherPremiumActivity getActivity() {
      return mActivity;
   }
}
