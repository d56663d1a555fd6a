/*
 * Holds the views of a screen that pairs a list with a Lottie animation, a linear container and a
 * toolbar. Concrete bindings such as NativeAdListBinding resolve these views from the layout and
 * pass them in here, and this class keeps them in one shared set of final fields.
 */
package app.weather.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;

public abstract class AnimatedEmptyBinding extends ViewDataBinding {

    public final LottieAnimationView animationView;

    public final LinearLayout container;
    public final RecyclerView recyclerView;
    public final Toolbar toolbar;

    public AnimatedEmptyBinding(
            final Object o,
            final View view,
            final RecyclerView recyclerView,
            final LottieAnimationView animationView,
            final LinearLayout container,
            final Toolbar toolbar
    ) {
        // The third argument of 0 tells ViewDataBinding that this binding tracks no observable
        // objects.
        super(o, view, 0);
        this.recyclerView = recyclerView;
        this.animationView = animationView;
        this.container = container;
        this.toolbar = toolbar;
    }

}
