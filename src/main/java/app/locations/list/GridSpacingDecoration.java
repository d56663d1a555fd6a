/*
 * Adds spacing around RecyclerView items. getItemOffsets works out the column and span count from
 * the layout manager and, for grids, hands them to setGridOffsets, which shares the horizontal
 * spacing among the columns. Linear lists get the full spacing on both sides. The public fields
 * spacing, topSpacing and includeEdge default to 0, 0 and false until a caller sets them.
 */
package app.locations.list;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

public final class GridSpacingDecoration extends RecyclerView.ItemDecoration {
    public int spacing;
    public int topSpacing;
    public boolean includeEdge;

    /**
     * With includeEdge, spacing 30 and 3 columns, the left/right offsets are 30/10, 20/20 and
     * 10/30, so the outer edges and each gap between neighbours all measure 30.
     */
    public final void setGridOffsets(@NonNull Rect outRect,
                                        int position,
                                        int column,
                                        int spanCount) {
        if (includeEdge) {
            outRect.left = (spanCount - column) * spacing / spanCount;
            outRect.right = (column + 1) * spacing / spanCount;

            if (position < spanCount) { // top edge
                outRect.top = topSpacing;
            }
            // Every row gets topSpacing below it, and the first row also gets it above, so each
            // vertical gap equals topSpacing.
            outRect.bottom = topSpacing;
        } else {
            // Without edges the same case gives 0/20, 10/10 and 20/0, so the gaps stay 30 but the
            // outer edges are 0.
            outRect.left = column * spacing / spanCount; // column * ((1f / spanCount) * spacing)
            outRect.right = (spanCount - 1 - column) * spacing / spanCount;
            // Without edges, only rows after the first get space above them.
            if (position >= spanCount) {
                outRect.top = topSpacing; // item top
            }
        }
    }

    @Override
    public final void getItemOffsets(@NonNull Rect outRect,
                               @NonNull View view,
                               @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        // The superclass sets all offsets to 0, so any side not assigned below stays 0.
        super.getItemOffsets(outRect, view, parent, state);
        final int position = parent.getChildAdapterPosition(view);
        int column;
        // GridLayoutManager is a subclass of LinearLayoutManager, so it must be tested first or
        // grids would fall into the list branch.
        if (parent.getLayoutManager() instanceof GridLayoutManager) {
            final int totalSpanCount = ((GridLayoutManager) parent.getLayoutManager())
                    .getSpanCount();
            // Taking the position modulo the span count gives the right column only when every
            // item takes exactly one span.
            column = position % totalSpanCount;
            setGridOffsets(outRect, position, column, totalSpanCount);
        }
        else if (parent.getLayoutManager() instanceof StaggeredGridLayoutManager) {
            final int totalSpanCount = ((StaggeredGridLayoutManager) parent.getLayoutManager())
                    .getSpanCount();
            // Staggered layouts place items by their assigned span index, not by their position.
            column = ((StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams())
                    .getSpanIndex();
            setGridOffsets(outRect, position, column, totalSpanCount);
        }
        else if (parent.getLayoutManager() instanceof LinearLayoutManager) {
            outRect.left = spacing;
            outRect.right = spacing;
            if (includeEdge) {
                if (position == 0) {
                    outRect.top = topSpacing;
                }
                outRect.bottom = topSpacing;
            } else if (position > 0) {
                outRect.top = topSpacing;
            }
        }
    }
}
