/*
 * Abstract binding that holds ten views from its layout and two variables, pageModel and
 * pageSettings, which subclasses set through the abstract setters. inflate builds a concrete
 * binding through ViewDataBinding.inflateInternal using the default DataBindingComponent, and
 * optionally attaches it to the given parent.
 */
package app.weather.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.button.MaterialButton;

import app.forecast.ui.ForecastCallbacks;
import app.forecast.ui.ForecastViewModel;
import app.weather.R;
import me.relex.circleindicator.CircleIndicator3;

public abstract class OnboardingBinding extends ViewDataBinding {
    public static final int DEFAULT_VALUE;
    public ForecastCallbacks pageModel;
    public ForecastViewModel pageSettings;
    public final ImageView logo;
    public final MaterialButton nextView;
    public final TextView titleView;
    public final ImageView imageView;
    public final TextView subtitleView;
    public final TextView actionView;
    public final ConstraintLayout contentLayout;
    public final TextView counterView;
    public final CircleIndicator3 indicator;
    public final ViewPager2 pager;

    static {
        DEFAULT_VALUE = 0;
    }

    public OnboardingBinding(Object _bindingComponent, View _root,
        ImageView logo, MaterialButton nextView, TextView titleView,
        ImageView imageView, TextView subtitleView, TextView actionView,
        ConstraintLayout contentLayout, TextView counterView, CircleIndicator3 indicator,
        ViewPager2 pager) {
        // Reserves five local observable slots, which subclasses register through ViewDataBinding.
        super(_bindingComponent, _root, 5);
        this.logo = logo;
        this.nextView = nextView;
        this.titleView = titleView;
        this.imageView = imageView;
        this.subtitleView = subtitleView;
        this.actionView = actionView;
        this.contentLayout = contentLayout;
        this.counterView = counterView;
        this.indicator = indicator;
        this.pager = pager;
    }

    /**
     * A subclass stores the value and schedules a rebind.
     */
    public abstract void setPageModel(ForecastCallbacks pageModel);

    public abstract void setPageSettings(ForecastViewModel pageSettings);

    /**
     * Inflates the share sheet (bottom_sheet_share_forecast) and returns its binding.
     */
    public static OnboardingBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // When attachToRoot is true, the inflated layout is added to root. When it is false, root
        // is only used for layout parameters.
        return ViewDataBinding.inflateInternal(inflater, R.layout.bottom_sheet_share_forecast, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
}
