/*
 * Drives an ImageView's color filter from animator updates. On each frame, saturation follows the
 * animator's value, while a scale matrix sets RGB gain and alpha from the animator's progress
 * field. The result is installed as a new filter, and the parent is asked to redraw. The type
 * fixed at construction picks inverted or direct progress; the constructor builds identical state
 * for every type.
 */
package app.animation;

import Q2.UpdateListener;
import Q2.PropertyAnimator;

import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;

public final class ColorMatrixCallback implements UpdateListener {
    /**
     * A value of 0 picks the inverted-progress curve. Every other value uses progress directly,
     * including the 1 the constructor tests for.
     */
    public final int type;
    public final PropertyAnimator source;
    public final AccelerateDecelerateInterpolator interpolator;
    public final ImageView imageView;
    /**
     * Both matrices belong to this callback and are rewritten in place on every update.
     */
    public final ColorMatrix saturationMatrix;
    public final ColorMatrix scaleMatrix;

    @Override
    public final void onUpdate(PropertyAnimator propertyAnimator) {
        switch (this.type) {
            case 0:
                // Type 0 runs the brightness/alpha curve on the inverted progress.
                float f = this.source.progress;
                // setSaturation replaces the whole matrix, so the preConcat below starts fresh
                // each frame instead of compounding. preConcat places the scale step before the
                // saturation step.
                this.saturationMatrix.setSaturation(this.source.getValue());
                float f2 = 1.0f - f;
                // With inverted progress f2, RGB gain falls from 2 to 1 as f2 reaches 0.75, and
                // alpha climbs from 0 to 1 as f2 reaches 0.5. Both then stay flat.
                float min = 2.0f - this.interpolator.getInterpolation(Math.min((f2 * 4.0f) / 3.0f, 1.0f));
                this.scaleMatrix.setScale(min, min, min, this.interpolator.getInterpolation(Math.min(f2 * 2.0f, 1.0f)));
                this.saturationMatrix.preConcat(this.scaleMatrix);
                this.imageView.setColorFilter(new ColorMatrixColorFilter(this.saturationMatrix));
                if (this.imageView.getParent() != null) {
                    ((View) this.imageView.getParent()).postInvalidate();
                    return;
                }
                return;
            default:
                float f3 = this.source.progress;
                this.saturationMatrix.setSaturation(this.source.getValue());
                // Worked example: progress 0.25 gives min(1/3, 1), which interpolates to 0.25, so
                // the gain is 1.75. Alpha uses min(0.5, 1), which interpolates to 0.5.
                float min2 = 2.0f - this.interpolator.getInterpolation(Math.min((f3 * 4.0f) / 3.0f, 1.0f));
                this.scaleMatrix.setScale(min2, min2, min2, this.interpolator.getInterpolation(Math.min(f3 * 2.0f, 1.0f)));
                this.saturationMatrix.preConcat(this.scaleMatrix);
                this.imageView.setColorFilter(new ColorMatrixColorFilter(this.saturationMatrix));
                if (this.imageView.getParent() != null) {
                    ((View) this.imageView.getParent()).postInvalidate();
                    return;
                }
                return;
        }
    }

    public ColorMatrixCallback(PropertyAnimator propertyAnimator, AccelerateDecelerateInterpolator accelerateDecelerateInterpolator, ImageView imageView, int i) {
        this.type = i;
        switch (i) {
            case 1:
                this.saturationMatrix = new ColorMatrix();
                this.scaleMatrix = new ColorMatrix();
                this.source = propertyAnimator;
                this.interpolator = accelerateDecelerateInterpolator;
                this.imageView = imageView;
                return;
            default:
                this.saturationMatrix = new ColorMatrix();
                this.scaleMatrix = new ColorMatrix();
                this.source = propertyAnimator;
                this.interpolator = accelerateDecelerateInterpolator;
                this.imageView = imageView;
                return;
        }
    }
}
