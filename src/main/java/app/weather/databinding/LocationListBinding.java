/*
 * Base for a location list screen with a search field, a search icon, a refreshable RecyclerView
 * and a toolbar. Subclasses implement setAdapter and keep the adapter in this class's field;
 * LocationSearchBinding stores it there and applies it to the RecyclerView on the next rebind.
 */
package app.weather.databinding;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public abstract class LocationListBinding extends ViewDataBinding {

    /**
     * Set through a subclass's setAdapter and read when that subclass rebinds; null before that.
     */
    public RecyclerView.Adapter adapter;

    public final ImageView searchIcon;
    public final RecyclerView recyclerView;
    public final AutoCompleteTextView searchText;

    public final SwipeRefreshLayout refreshLayout;
    public final Toolbar toolbar;

    public LocationListBinding(
            final Object o,
            final View view,
            final RecyclerView recyclerView,
            final ImageView searchIcon,
            final AutoCompleteTextView searchText,
            final SwipeRefreshLayout refreshLayout,
            final Toolbar toolbar
    ) {
        // 0 means no observed-object slots.
        super(o, view, 0);
        this.recyclerView = recyclerView;
        this.searchIcon = searchIcon;
        this.searchText = searchText;
        this.refreshLayout = refreshLayout;
        this.toolbar = toolbar;
    }

    public abstract void setAdapter(final RecyclerView.Adapter p0);

}
