package app.weather.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.button.MaterialButton;

import app.forecast.ui.ForecastCallbacks;
import app.forecast.ui.ForecastViewModel;
import me.relex.circleindicator.CircleIndicator3;

/**
 * Abstract base for the onboarding screen. Subclasses map the views and implement the setters for
 * the page model and page settings.
 */
public abstract class OnboardingBinding extends ViewDataBinding {
    public static final int DEFAULT_VALUE;
    public ForecastCallbacks mPageModel;
    public ForecastViewModel mPageSettings;
    public final ImageView logo;
    public final MaterialButton nextButton;
    public final TextView titleView;
    public final ImageView pageImage;
    public final TextView subtitleView;
    public final TextView skipView;
    public final ConstraintLayout rootLayout;
    public final TextView counterView;
    public final CircleIndicator3 indicator;
    public final ViewPager2 pager;

    static {
        DEFAULT_VALUE = 0;
    }

    public OnboardingBinding(Object _bindingComponent, View _root,
        ImageView logo, MaterialButton nextButton, TextView titleView,
        ImageView pageImage, TextView subtitleView, TextView skipView,
        ConstraintLayout rootLayout, TextView counterView, CircleIndicator3 indicator,
        ViewPager2 pager) {
        // Five slots are reserved for observable objects that a subclass may register for change
        // callbacks.
        super(_bindingComponent, _root, 5);
        this.logo = logo;
        this.nextButton = nextButton;
        this.titleView = titleView;
        this.pageImage = pageImage;
        this.subtitleView = subtitleView;
        this.skipView = skipView;
        this.rootLayout = rootLayout;
        this.counterView = counterView;
        this.indicator = indicator;
        this.pager = pager;
    }

    /**
     * Abstract, so the behaviour when the value changes is left to each subclass.
     */
    public abstract void setPageModel(ForecastCallbacks pageModel);

    public abstract void setPageSettings(ForecastViewModel pageSettings);
}
