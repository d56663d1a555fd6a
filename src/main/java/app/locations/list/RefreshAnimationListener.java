/*
 * Stops a refresh icon's repeating animation once refreshing has ended. At each repeat it checks
 * the view's refreshing flag and, if the flag is false, clears the icon's animation, so the icon
 * stops at the end of a full cycle.
 */
package app.locations.list;

import android.view.animation.Animation;

import com.belmerix.launcher3.view.RefreshActionView;

public final class RefreshAnimationListener implements Animation.AnimationListener {
    public final RefreshActionView refreshView;


    public RefreshAnimationListener(RefreshActionView refreshView) {
        this.refreshView = refreshView;
    }

    @Override
    public final void onAnimationEnd(final Animation animation) {
        // Nothing to do
    }

    @Override
    public final void onAnimationRepeat(final Animation animation) {
        if (!refreshView.refreshing) {
            refreshView.icon.clearAnimation();
        }
    }

    @Override
    public final void onAnimationStart(final Animation animation) {
        // Nothing to do
    }
}
