/*
 * Holds the views of a forecast detail row: two icon-and-text groups, a divider and several texts.
 * It also carries the presenter and view model that a concrete binding uses to fill those views.
 * The constructor only stores the views it is given; no binding logic runs here.
 */
package app.weather.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import app.weather.items.WeatherSummaryItem;
import com.belmerix.weather.lib.view.IconTextLayout;
import weather.forecast.ui.WeatherActionListener;

public abstract class ForecastDetailBinding extends ViewDataBinding {

    public final TextView footerText;

    public final IconTextLayout iconLayout;
    public final ImageView iconImage;
    public final TextView labelText;

    public final View divider;
    public final IconTextLayout secondaryIconLayout;
    public final ImageView secondaryIconImage;
    public final TextView subtitleText;

    public final TextView titleText;
    public final TextView unitText;
    public final TextView valueText;

    /**
     * Listener for user actions; null until something assigns it.
     */
    public WeatherActionListener presenter;

    public WeatherSummaryItem viewModel;

    public ForecastDetailBinding(
            final Object o, final View view,
            final IconTextLayout iconLayout,
            final TextView titleText,
            final TextView subtitleText,
            final ImageView iconImage,
            final IconTextLayout secondaryIconLayout,
            final ImageView secondaryIconImage,
            final View divider,
            final TextView valueText,
            final TextView unitText,
            final TextView labelText,
            final TextView footerText
    ) {
        // The 1 reserves one slot for an observed object, which a concrete binding can register
        // with updateRegistration.
        super(o, view, 1);
        this.iconLayout = iconLayout;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.iconImage = iconImage;
        this.secondaryIconLayout = secondaryIconLayout;
        this.secondaryIconImage = secondaryIconImage;
        this.divider = divider;
        this.valueText = valueText;
        this.unitText = unitText;
        this.labelText = labelText;
        this.footerText = footerText;
    }

}
