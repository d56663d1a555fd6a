/*
 * Abstract parent for screens with a toolbar and a RecyclerView whose adapter is a bindable
 * variable. Subclasses implement setAdapter to store it and drive the rebind.
 */
package app.weather.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class RecyclerToolbarBaseBinding extends ViewDataBinding {
    @Bindable
    public RecyclerView.Adapter adapter;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final Toolbar toolbar;

    public RecyclerToolbarBaseBinding(Object bindingComponent, View view, RecyclerView recyclerView, Toolbar toolbar) {
        // No observable slots, because the adapter arrives only through setAdapter.
        super(bindingComponent, view, 0);
        this.recyclerView = recyclerView;
        this.toolbar = toolbar;
    }

    public abstract void setAdapter(@Nullable RecyclerView.Adapter adapter);
}
