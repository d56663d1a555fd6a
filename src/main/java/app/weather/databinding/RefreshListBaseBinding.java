/*
 * Abstract parent for a toolbar screen whose RecyclerView sits in a SwipeRefreshLayout next to a
 * ProgressBar. It holds these four views and the bindable adapter, and leaves setAdapter to the
 * subclass.
 */
package app.weather.databinding;

import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public abstract class RefreshListBaseBinding extends ViewDataBinding {
    @Bindable
    public RecyclerView.Adapter adapter;
    @NonNull
    public final ProgressBar progressBar;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final SwipeRefreshLayout refreshLayout;
    @NonNull
    public final Toolbar toolbar;

    public RefreshListBaseBinding(Object bindingComponent, View view, ProgressBar progressBar, RecyclerView recyclerView, SwipeRefreshLayout swipeRefreshLayout, Toolbar toolbar) {
        // No observable slots, because adapter changes come only through setAdapter, not through
        // change events.
        super(bindingComponent, view, 0);
        this.progressBar = progressBar;
        this.recyclerView = recyclerView;
        this.refreshLayout = swipeRefreshLayout;
        this.toolbar = toolbar;
    }

    /**
     * In RefreshListBinding this stores the adapter, sets dirty bit 1 and schedules
     * executeBindings.
     */
    public abstract void setAdapter(@Nullable RecyclerView.Adapter adapter);
}
