/*
 * Abstract binding for a location preview screen. It holds a text view, a progress bar, a
 * RecyclerView and a toolbar, plus an activity and an adapter as bindable variables. Subclasses
 * implement the two setters. The getters return whatever those setters stored in mActivity and
 * mAdapter, which is null until set.
 */
package app.weather.databinding;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.belmerix.weather.lib.activity.LocationPreviewActivity;

public abstract class LocationPreviewBaseBinding extends ViewDataBinding {
    @Bindable
    public LocationPreviewActivity mActivity;
    @Bindable
    public RecyclerView.Adapter mAdapter;
    @NonNull
    public final ProgressBar progressBar;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final TextView textView;
    @NonNull
    public final Toolbar toolbar;

    public LocationPreviewBaseBinding(Object bindingComponent, View view, TextView textView, ProgressBar progressBar, RecyclerView recyclerView, Toolbar toolbar) {
        // Zero observable slots, so neither variable is watched for field changes.
        super(bindingComponent, view, 0);
        this.textView = textView;
        this.progressBar = progressBar;
        this.recyclerView = recyclerView;
        this.toolbar = toolbar;
    }

    public abstract void setActivity(@Nullable LocationPreviewActivity locationPreviewActivity);

    public abstract void setAdapter(@Nullable RecyclerView.Adapter adapter);
    @Nullable
    public LocationPreviewActivity getActivity() {
        return mActivity;
    }
    @Nullable
    public RecyclerView.Adapter getAdapter() {
        return mAdapter;
    }
}
