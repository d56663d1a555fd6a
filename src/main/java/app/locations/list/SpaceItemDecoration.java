/*
 * Puts space before every item except the first in a linear RecyclerView: above each item when the
 * list is vertical, and to its left when it is horizontal.
 */
package app.locations.list;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public final class SpaceItemDecoration extends RecyclerView.ItemDecoration {

    public final int space;

    public SpaceItemDecoration(int space) {
        this.space = space;
    }

    @Override
    public final void getItemOffsets(@NonNull Rect outRect,
                               @NonNull View view,
                               @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // When space is zero or negative, nothing is added and the layout manager is never
        // checked.
        if (space <= 0) {
            return;
        }

        // The item's layout position, not its adapter position, decides which item counts as
        // first.
        if (parent.getChildLayoutPosition(view) < 1) {
            // return if first child
            return;
        }

        // This check comes after both early returns, so zero space or the first item never throws,
        // even with another layout manager.
        if (!(parent.getLayoutManager() instanceof LinearLayoutManager)) {
            throw new IllegalStateException("SpaceItemDecoration can only be used with a LinearLayoutManager.");
        }

        final int orientation = ((LinearLayoutManager) parent.getLayoutManager()).getOrientation();

        if (orientation == LinearLayoutManager.VERTICAL) {
            outRect.top = space;
        } else {
            outRect.left = space;
        }
    }
}
