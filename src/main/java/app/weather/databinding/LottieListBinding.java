/*
 * Abstract binding for a layout with a Lottie animation, a content layout and a RecyclerView.
 * Subclasses implement setAdapter and keep the adapter in mAdapter, which getAdapter returns.
 */
package app.weather.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.weather.R;

import com.airbnb.lottie.LottieAnimationView;

public abstract class LottieListBinding extends ViewDataBinding {
    public static final int sDefaultId = 0;
    public final LinearLayout contentLayout;
    public final LottieAnimationView lottieView;
    public final RecyclerView recyclerView;
    /**
     * Set by the subclass's setAdapter and null until then.
     */
    public RecyclerView.Adapter mAdapter;

    public LottieListBinding(final Object o, final View view, final LottieAnimationView lottieView, final LinearLayout contentLayout, final RecyclerView recyclerView) {
        // Registers no observable local fields.
        super(o, view, 0);
        this.lottieView = lottieView;
        this.contentLayout = contentLayout;
        this.recyclerView = recyclerView;
    }

    public abstract void setAdapter(final RecyclerView.Adapter p0);

    public RecyclerView.Adapter getAdapter() {
        return this.mAdapter;
    }

    /**
     * Inflates the storms page (fragment_weather_storms) and returns its binding.
     */
    public static LottieListBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Uses the default binding component; attachToRoot decides whether the inflated view is
        // added to root.
        return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_weather_storms, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
}
