/*
 * Applies one animator frame to a target chosen by kind. Kinds 0 to 5 treat the target as a View
 * and pass the value to ShortcutBinder.apply. Kinds 2 and 3 also set both scales to the value, and
 * kinds 4 and 5 also slide the view vertically; the attached parent is then invalidated. Any other
 * kind treats the target as an ElevationHelper and copies the value into its view's translation Z,
 * as animateTranslationZ requests with kind 6. Scale and translation writes go through
 * ViewStateHelper when its static useHelper flag is set, and straight to the View otherwise.
 */
package app.animation;

import Q2.UpdateListener;
import Q2.PropertyAnimator;

import android.view.View;
import R2.ViewStateHelper;
import g5.ShortcutBinder;

public final class ViewPropertyCallback implements UpdateListener {
    /**
     * Fixed at construction, kind alone decides how target is cast, so a mismatched pair throws
     * ClassCastException on the first frame.
     */
    public final int kind;
    public final Object target;

    @Override
    public final void onUpdate(PropertyAnimator propertyAnimator) {
        View cardCompoundDrawablesWrapperLayout;
        // Kinds 0 to 5 break out to a shared postInvalidate of the parent, and a detached view
        // returns early instead. The default branch returns without invalidating.
        switch (this.kind) {
            // Kinds 0 and 1 run identical steps.
            case 0:
                cardCompoundDrawablesWrapperLayout = (View) this.target;
                ShortcutBinder.apply(cardCompoundDrawablesWrapperLayout, propertyAnimator.getValue());
                if (cardCompoundDrawablesWrapperLayout.getParent() == null) {
                    return;
                }
                break;
            case 1:
                cardCompoundDrawablesWrapperLayout = (View) this.target;
                ShortcutBinder.apply(cardCompoundDrawablesWrapperLayout, propertyAnimator.getValue());
                if (cardCompoundDrawablesWrapperLayout.getParent() == null) {
                    return;
                }
                break;
            // Kinds 2 and 3 are identical. X and Y scale both track the animator value, so the
            // view grows or shrinks uniformly.
            case 2:
                cardCompoundDrawablesWrapperLayout = (View) this.target;
                ShortcutBinder.apply(cardCompoundDrawablesWrapperLayout, propertyAnimator.getValue());
                float value = propertyAnimator.getValue();
                // With the helper on, the View's own setter is not called here; the helper records
                // the scale and schedules its own update.
                if (ViewStateHelper.useHelper) {
                    ViewStateHelper of = ViewStateHelper.of(cardCompoundDrawablesWrapperLayout);
                    // An unchanged scale skips the helper entirely, so repeated frames with the
                    // same value schedule nothing.
                    if (value != of.scaleX) {
                        // Before the new scale is recorded, the pending update is applied to the
                        // view if viewRef still yields one. An empty reference just skips this
                        // step.
                        View view = (View) of.viewRef.get();
                        if (view != null) {
                            of.apply(of.pendingUpdate, view);
                        }
                        of.scaleX = value;
                        of.scheduleUpdate();
                    }
                } else {
                    cardCompoundDrawablesWrapperLayout.setScaleX(value);
                }
                value = propertyAnimator.getValue();
                if (ViewStateHelper.useHelper) {
                    ViewStateHelper of = ViewStateHelper.of(cardCompoundDrawablesWrapperLayout);
                    if (value != of.scaleY) {
                        View view = (View) of.viewRef.get();
                        if (view != null) {
                            of.apply(of.pendingUpdate, view);
                        }
                        of.scaleY = value;
                        of.scheduleUpdate();
                    }
                } else {
                    cardCompoundDrawablesWrapperLayout.setScaleY(value);
                }
                if (cardCompoundDrawablesWrapperLayout.getParent() == null) {
                    return;
                }
                break;
            case 3:
                cardCompoundDrawablesWrapperLayout = (View) this.target;
                ShortcutBinder.apply(cardCompoundDrawablesWrapperLayout, propertyAnimator.getValue());
                float value2 = propertyAnimator.getValue();
                if (ViewStateHelper.useHelper) {
                    ViewStateHelper of2 = ViewStateHelper.of(cardCompoundDrawablesWrapperLayout);
                    if (value2 != of2.scaleX) {
                        View view = (View) of2.viewRef.get();
                        if (view != null) {
                            of2.apply(of2.pendingUpdate, view);
                        }
                        of2.scaleX = value2;
                        of2.scheduleUpdate();
                    }
                } else {
                    cardCompoundDrawablesWrapperLayout.setScaleX(value2);
                }
                value2 = propertyAnimator.getValue();
                if (ViewStateHelper.useHelper) {
                    ViewStateHelper of2 = ViewStateHelper.of(cardCompoundDrawablesWrapperLayout);
                    if (value2 != of2.scaleY) {
                        View view = (View) of2.viewRef.get();
                        if (view != null) {
                            of2.apply(of2.pendingUpdate, view);
                        }
                        of2.scaleY = value2;
                        of2.scheduleUpdate();
                    }
                } else {
                    cardCompoundDrawablesWrapperLayout.setScaleY(value2);
                }
                if (cardCompoundDrawablesWrapperLayout.getParent() == null) {
                    return;
                }
                break;
            // Kinds 4 and 5 are identical slides. The offset is the smaller of half the height and
            // 50 times a dimension, scaled by 1 minus the value.
            case 4:
                View view2 = (View) this.target;
                ShortcutBinder.apply(view2, propertyAnimator.getValue());
                // height / 2 is integer division, so a 401-pixel view caps at 200. Example: height
                // 400 and a dimension of 2 give min(200, 100) = 100.
                float min = Math.min(view2.getHeight() / 2, view2.getResources().getDimension(2131165330) * 50.0f);
                // Continuing the example, value 0.25 gives 100 × 0.75 = 75 pixels down, and value
                // 1 gives an offset of 0.
                float value3 = min * (1.0f - propertyAnimator.getValue());
                if (ViewStateHelper.useHelper) {
                    ViewStateHelper of3 = ViewStateHelper.of(view2);
                    // The same change check and pending-update flush as the scale path, applied to
                    // translationY.
                    if (value3 != of3.translationY) {
                        View view3 = (View) of3.viewRef.get();
                        if (view3 != null) {
                            of3.apply(of3.pendingUpdate, view3);
                        }
                        of3.translationY = value3;
                        of3.scheduleUpdate();
                    }
                } else {
                    view2.setTranslationY(value3);
                }
                cardCompoundDrawablesWrapperLayout = view2;
                if (cardCompoundDrawablesWrapperLayout.getParent() == null) {
                    return;
                }
                break;
            case 5:
                View view4 = (View) this.target;
                ShortcutBinder.apply(view4, propertyAnimator.getValue());
                float min2 = Math.min(view4.getHeight() / 2, view4.getResources().getDimension(2131165330) * 50.0f);
                float value4 = min2 * (1.0f - propertyAnimator.getValue());
                if (ViewStateHelper.useHelper) {
                    ViewStateHelper of4 = ViewStateHelper.of(view4);
                    if (value4 != of4.translationY) {
                        View view5 = (View) of4.viewRef.get();
                        if (view5 != null) {
                            of4.apply(of4.pendingUpdate, view5);
                        }
                        of4.translationY = value4;
                        of4.scheduleUpdate();
                    }
                } else {
                    view4.setTranslationY(value4);
                }
                cardCompoundDrawablesWrapperLayout = view4;
                if (cardCompoundDrawablesWrapperLayout.getParent() == null) {
                    return;
                }
                break;
            default:
                // Any other kind drives the translation Z of an ElevationHelper's view.
                ((ElevationHelper) this.target).view.setTranslationZ(propertyAnimator.getValue());
                return;
        }
        ((View) cardCompoundDrawablesWrapperLayout.getParent()).postInvalidate();
    }

    /**
     * Nothing ties obj to i. Callers must pass a View for kinds 0 to 5 and an ElevationHelper for
     * any other kind.
     */
    public ViewPropertyCallback(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }
}
