/*
 * Keeps a CircleIndicator3's dots in step with an adapter. Every range callback, including the
 * payload variant, funnels into onChanged. onChanged rebuilds through updateItems only when the
 * item count differs from the dot count.
 */
package app.indicator;

import androidx.recyclerview.widget.RecyclerView;

import me.relex.circleindicator.CircleIndicator3;

public final class IndicatorAdapterObserver extends RecyclerView.AdapterDataObserver {
    public final CircleIndicator3 indicator;

    public IndicatorAdapterObserver(CircleIndicator3 circleIndicator3) {
        this.indicator = circleIndicator3;
    }

    @Override
    public final void onItemRangeChanged(int i, int i2, Object obj) {
        super.onItemRangeChanged(i, i2, obj);
        onChanged();
    }

    @Override
    public final void onChanged() {
        super.onChanged();
        CircleIndicator3 circleIndicator3 = this.indicator;
        // A null m ends the call before any adapter lookup.
        if (circleIndicator3.m == null) {
            return;
        }
        RecyclerView.Adapter adapter = circleIndicator3.m.getAdapter();
        // A missing adapter counts as 0 items, which clears every dot.
        int itemCount = adapter == null ? 0 : adapter.getItemCount();
        // Moves and in-place changes keep the count, so they stop here. For example, 5 items
        // against 5 dots does nothing, while 4 against 5 rebuilds.
        if (itemCount == circleIndicator3.getChildCount()) {
            return;
        }
        int i = circleIndicator3.currentPosition;
        if (i < itemCount) {
            circleIndicator3.currentPosition = circleIndicator3.m.getCurrentItem();
        } else {
            circleIndicator3.currentPosition = -1;
        }
        RecyclerView.Adapter adapter2 = circleIndicator3.m.getAdapter();
        // The rebuild takes m's current item as the selected dot.
        circleIndicator3.updateItems(adapter2 != null ? adapter2.getItemCount() : 0, circleIndicator3.m.getCurrentItem());
    }

    @Override
    public final void onItemRangeInserted(int i, int i2) {
        super.onItemRangeInserted(i, i2);
        onChanged();
    }

    @Override
    public final void onItemRangeMoved(int i, int i2, int i3) {
        super.onItemRangeMoved(i, i2, i3);
        onChanged();
    }

    @Override
    public final void onItemRangeRemoved(int i, int i2) {
        super.onItemRangeRemoved(i, i2);
        onChanged();
    }

    @Override
    public final void onItemRangeChanged(int i, int i2) {
        super.onItemRangeChanged(i, i2);
        onChanged();
    }
}
