/*
 * Abstract binding for a day's weather detail. It holds a bindable TempRangeItem model, seven
 * TextViews (date, condition, summary and four temperatures) and a DailyTempsCandleSticksView.
 */
package app.weather.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.belmerix.weather.lib.widget.DailyTempsCandleSticksView;
import app.weather.items.TempRangeItem;

public abstract class WeatherDetailBaseBinding extends ViewDataBinding {
    @Bindable
    public TempRangeItem model;
    @NonNull
    public final TextView conditionView;
    @NonNull
    public final DailyTempsCandleSticksView candleSticksView;
    @NonNull
    public final TextView dateView;
    @NonNull
    public final TextView highTempView;
    @NonNull
    public final TextView lowTempView;
    @NonNull
    public final TextView maxTempView;
    @NonNull
    public final TextView minTempView;
    @NonNull
    public final TextView summaryView;

    public WeatherDetailBaseBinding(Object bindingComponent, View view, TextView textView, TextView textView2, TextView textView3, TextView textView4, TextView textView5, TextView textView6, TextView textView7, DailyTempsCandleSticksView dailyTempsCandleSticksView) {
        // One observable slot, so a subclass can register the model for change events.
        super(bindingComponent, view, 1);
        // Arguments are stored in this order: the first two TextViews are min and max, the next
        // two high and low, then date, condition and summary. Callers must pass the views in that
        // order.
        this.minTempView = textView;
        this.maxTempView = textView2;
        this.highTempView = textView3;
        this.lowTempView = textView4;
        this.dateView = textView5;
        this.conditionView = textView6;
        this.summaryView = textView7;
        this.candleSticksView = dailyTempsCandleSticksView;
    }
}
