/*
 * Raises an app bar's elevation as a RecyclerView scrolls, based on the total vertical distance
 * scrolled since this listener started receiving callbacks.
 */
package app.locations.list;

import android.view.View;

import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;

public final class AppBarElevationListener extends RecyclerView.OnScrollListener {
    public int scrolledDistance;
    public final int minElevation;
    public final int maxElevation;
    public final View targetView;

    public AppBarElevationListener(AppBarLayout appBarLayout, int maxElevationDp) {
        targetView = appBarLayout;
        minElevation = 0;
        maxElevation = maxElevationDp;
    }

    @Override
    public final void onScrolled(RecyclerView rv, int dx, int dy) {
        scrolledDistance += dy;
        if (targetView != null) {
            // The running total is clamped to [minElevation, maxElevation] and used directly as
            // the elevation. With maxElevation 8, totals of 5, 20 and -3 give elevations of 5, 8
            // and 0.
            final int elevation = Math.min(maxElevation, scrolledDistance);
            ViewCompat.setElevation(targetView, Math.max(minElevation, elevation));
        }
    }
}
