/*
 * Mirrors a view's enabled, pressed and checked states from a state-id array and lifts the view's
 * translation Z while it is pressed. Only a change in the pressed flag starts animateTranslationZ.
 * That run feeds frames to a ViewPropertyCallback of kind 6, which lands in its translation-Z
 * branch.
 */
package app.animation;

import Q2.PropertyAnimator;

import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

import i.ElevatableView;

public final class ElevationHelper {
    public final ElevatableView view;
    public final float pressedTranslationZ;
    public boolean checked = false;
    public boolean enabled = false;
    public boolean pressed = false;

    public ElevationHelper(ElevatableView otfElement) {
        this.view = otfElement;
        // The ElevatableView must also be a View, or this cast throws. The dimension is read once,
        // here.
        this.pressedTranslationZ = ((View) otfElement).getResources().getDimension(2131165337);
    }

    public final void animateTranslationZ(float f) {
        ElevatableView viewImpl = this.view;
        // A view with zero elevation never gets a press lift, and a view already at the target Z
        // starts no animator.
        if (viewImpl.getTranslationZ() == f) {
            return;
        }
        if (viewImpl.getElevation() == 0.0f) {
            return;
        }
        PropertyAnimator valueAnimatorWrapper = PropertyAnimator.ofFloat(viewImpl.getTranslationZ(), f);
        valueAnimatorWrapper.interpolator = new AccelerateDecelerateInterpolator();
        valueAnimatorWrapper.setDuration(300L);
        valueAnimatorWrapper.addUpdateListener(new ViewPropertyCallback(this, 6));
        valueAnimatorWrapper.start();
    }

    /**
     * Ids absent from the array leave their flag false. For example, an array holding only the id
     * that maps to pressed clears enabled and checked.
     */
    public final void updateState(int[] iArr) {
        boolean z = false;
        boolean z2 = false;
        boolean z3 = false;
        for (int i : iArr) {
            if (i == 16842910) {
                z = true;
            } else if (i == 16842919) {
                z2 = true;
            } else if (i == 16842912) {
                z3 = true;
            }
        }
        if (this.pressed != z2) {
            this.pressed = z2;
            if (z2) {
                animateTranslationZ(this.pressedTranslationZ);
            } else {
                animateTranslationZ(0.0f);
            }
        }
        if (this.enabled != z) {
            this.enabled = z;
        }
        if (this.checked != z3) {
            this.checked = z3;
        }
    }
}
