/*
 * Moves the highlight of a CircleIndicator3 when a page is selected. The old dot plays
 * hideAnimator and the new one plays showAnimator. It relies on currentPosition, which
 * BaseIndicator.updateItems also writes, to find the dot to hide.
 */
package app.indicator;

import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

import me.relex.circleindicator.CircleIndicator3;

public final class IndicatorPageListener extends ViewPager2.OnPageChangeCallback {
    public final CircleIndicator3 indicator;

    public IndicatorPageListener(CircleIndicator3 circleIndicator3) {
        this.indicator = circleIndicator3;
    }

    @Override
    public final void onPageSelected(int i) {
        CircleIndicator3 circleIndicator3 = this.indicator;
        // Reselecting the current page, or having a null or empty adapter, changes nothing.
        if (i == circleIndicator3.currentPosition || circleIndicator3.m.getAdapter() == null || circleIndicator3.m.getAdapter().getItemCount() <= 0 || circleIndicator3.currentPosition == i) {
            return;
        }
        if (circleIndicator3.hideAnimator.isRunning()) {
            circleIndicator3.hideAnimator.end();
            circleIndicator3.hideAnimator.cancel();
        }
        if (circleIndicator3.showAnimator.isRunning()) {
            circleIndicator3.showAnimator.end();
            circleIndicator3.showAnimator.cancel();
        }
        int i2 = circleIndicator3.currentPosition;
        // A negative currentPosition has no old dot, so only the new one animates.
        if (i2 >= 0) {
            View childAt = circleIndicator3.getChildAt(i2);
            if (childAt != null) {
                childAt.setBackgroundResource(circleIndicator3.unselectedBackgroundRes);
                circleIndicator3.hideAnimator.setTarget(childAt);
                circleIndicator3.hideAnimator.start();
            }
        }
        // Unlike in updateItems, these animators play out rather than being ended at once. An
        // index beyond the dots gets no highlight but still becomes currentPosition.
        View childAt2 = circleIndicator3.getChildAt(i);
        if (childAt2 != null) {
            childAt2.setBackgroundResource(circleIndicator3.selectedBackgroundRes);
            circleIndicator3.showAnimator.setTarget(childAt2);
            circleIndicator3.showAnimator.start();
        }
        circleIndicator3.currentPosition = i;
    }
}
