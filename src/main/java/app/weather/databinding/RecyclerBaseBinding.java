/*
 * Abstract parent of list bindings that show a NestedListItem model in a RecyclerView.
 */
package app.weather.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.weather.items.NestedListItem;

public abstract class RecyclerBaseBinding extends ViewDataBinding {
    @Bindable
    public NestedListItem model;
    @NonNull
    public final RecyclerView recyclerView;

    public RecyclerBaseBinding(Object bindingComponent, View view, RecyclerView recyclerView) {
        // Reserves one observable slot so a subclass can register the model and receive its change
        // events.
        super(bindingComponent, view, 1);
        this.recyclerView = recyclerView;
    }
}
