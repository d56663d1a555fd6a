/*
 * Base for a layout with a RecyclerView and an empty-state text. It carries a
 * CurrentConditionsItem, a badge count and a listener as public fields for a concrete binding to
 * read.
 */
package app.weather.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.weather.items.CurrentConditionsItem;
import weather.forecast.ui.WeatherActionListener;

public abstract class ForecastListBinding2 extends ViewDataBinding {

    public final TextView emptyText;
    public final RecyclerView recyclerView;

    public CurrentConditionsItem itemModel;
    
    /**
     * Boxed, so it stays null until a count is set.
     */
    public Integer badgeCount;

    public WeatherActionListener presenter;

    public ForecastListBinding2(
            final Object o,
            final View view,
            final RecyclerView recyclerView,
            final TextView emptyText
    ) {
        // One observed-object slot is reserved here.
        super(o, view, 1);
        this.recyclerView = recyclerView;
        this.emptyText = emptyText;
    }
}
