/*
 * Abstract parent for a toolbar screen with a LinearLayout container. It holds both views and no
 * variables.
 */
package app.weather.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

public abstract class ToolbarContainerBinding extends ViewDataBinding {
    @NonNull
    public final LinearLayout container;
    @NonNull
    public final Toolbar toolbar;

    public ToolbarContainerBinding(Object bindingComponent, View view, LinearLayout linearLayout, Toolbar toolbar) {
        // No observable slots, so subclasses watch nothing for changes.
        super(bindingComponent, view, 0);
        this.container = linearLayout;
        this.toolbar = toolbar;
    }
}
