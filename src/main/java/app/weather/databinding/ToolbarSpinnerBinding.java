/*
 * Base for a screen whose toolbar carries a Spinner; it only stores the two views passed in by a
 * concrete binding such as WeatherMapsBinding.
 */
package app.weather.databinding;

import android.view.View;
import android.widget.Spinner;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

public abstract class ToolbarSpinnerBinding extends ViewDataBinding {

    public final Spinner spinner;
    public final Toolbar toolbar;

    public ToolbarSpinnerBinding(
            final Object o,
            final View view,
            final Spinner spinner,
            final Toolbar toolbar
    ) {
        // No observed-object slots.
        super(o, view, 0);
        this.spinner = spinner;
        this.toolbar = toolbar;
    }

}
