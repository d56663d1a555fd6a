/*
 * A row or column of plain child Views used as position dots. updateItems resizes the set to a
 * given count. It then snaps each dot to its selected or unselected look by running the matching
 * animator straight to its end. selectedAnimator and unselectedAnimator must be assigned before
 * updateItems runs, since nothing here creates them. currentPosition holds the last selected
 * index, which IndicatorPageListener and IndicatorAdapterObserver also read.
 */
package app.indicator;

import android.animation.Animator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

public abstract class BaseIndicator extends LinearLayout {
    public Animator hideAnimator;
    public int margin;
    public int currentPosition;
    public int itemWidth;
    public int itemHeight;
    public int selectedBackgroundRes;
    public int unselectedBackgroundRes;
    public Animator selectedAnimator;
    public Animator unselectedAnimator;
    public Animator showAnimator;

    public BaseIndicator(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public final void updateItems(int i, int i2) {
        // Running animators are ended first, so their current target is left at final values, then
        // cancelled before being retargeted below.
        if (this.selectedAnimator.isRunning()) {
            this.selectedAnimator.end();
            this.selectedAnimator.cancel();
        }
        if (this.unselectedAnimator.isRunning()) {
            this.unselectedAnimator.end();
            this.unselectedAnimator.cancel();
        }
        int childCount = getChildCount();
        // Example: 5 dots and a count of 3 removes the last two. A count of 0 removes every dot,
        // and the loop below then does nothing.
        if (i < childCount) {
            removeViews(i, childCount - i);
        } else if (i > childCount) {
            int i3 = i - childCount;
            int orientation = getOrientation();
            for (int i4 = 0; i4 < i3; i4++) {
                View view = new View(getContext());
                LayoutParams generateDefaultLayoutParams = generateDefaultLayoutParams();
                generateDefaultLayoutParams.width = this.itemWidth;
                generateDefaultLayoutParams.height = this.itemHeight;
                // Orientation 0 is horizontal, so margins go on both sides along the row;
                // otherwise they go above and below.
                if (orientation == 0) {
                    ((MarginLayoutParams) generateDefaultLayoutParams).rightMargin = this.margin;
                    ((MarginLayoutParams) generateDefaultLayoutParams).leftMargin = this.margin;
                } else {
                    ((MarginLayoutParams) generateDefaultLayoutParams).bottomMargin = this.margin;
                    ((MarginLayoutParams) generateDefaultLayoutParams).topMargin = this.margin;
                }
                addView(view, generateDefaultLayoutParams);
            }
        }
        for (int i5 = 0; i5 < i; i5++) {
            View childAt = getChildAt(i5);
            // A selected index with no matching child, such as -1, leaves every dot unselected.
            if (i2 == i5) {
                childAt.setBackgroundResource(this.selectedBackgroundRes);
                this.selectedAnimator.setTarget(childAt);
                // start followed by end applies the animator's final values at once, so a rebuild
                // shows no transition. One animator is retargeted for each dot in turn.
                this.selectedAnimator.start();
                this.selectedAnimator.end();
            } else {
                childAt.setBackgroundResource(this.unselectedBackgroundRes);
                this.unselectedAnimator.setTarget(childAt);
                this.unselectedAnimator.start();
                this.unselectedAnimator.end();
            }
        }
        this.currentPosition = i2;
    }
}
