/*
 * Base for a list screen with a progress bar, a RecyclerView and a toolbar. It keeps the adapter
 * in mAdapter, and subclasses implement setAdapter.
 */
package app.weather.databinding;

import android.view.View;
import android.widget.ProgressBar;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class ProgressListBinding extends ViewDataBinding {

    public RecyclerView.Adapter mAdapter;

    public final ProgressBar progressBar;
    public final RecyclerView recyclerView;
    public final Toolbar toolbar;

    public ProgressListBinding(
            final Object o,
            final View view,
            final ProgressBar progressBar,
            final RecyclerView recyclerView,
            final Toolbar toolbar
    ) {
        // 0 means no observed-object slots.
        super(o, view, 0);
        this.progressBar = progressBar;
        this.recyclerView = recyclerView;
        this.toolbar = toolbar;
    }

    public abstract void setAdapter(final RecyclerView.Adapter p0);
    /**
     * Returns the stored adapter, or null if nothing has been assigned to mAdapter.
     */
    public RecyclerView.Adapter getAdapter() {
        return this.mAdapter;
    }

}
