/*
 * Reads attributes from one shared styleable array and hands them to views through small
 * interfaces for animations, insets, ripple, tint and padding. Each apply method casts its
 * argument to View to reach the Context, obtains a TypedArray with the given default style
 * attribute, calls the setters and recycles the array last, so the argument must also be a View.
 * drawDebugBounds separately outlines each child of a group using one shared static Paint.
 */
package carbon.styling;

import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import carbon.R$styleable;

import app.animation.AnimationSetter;
import app.animation.AnimationType;

import edgeglow.ColoredRippleDrawable;
import edgeglow.ConsentMapper;
import edgeglow.RippleHolder;

import app.view.BoundsListener;
import app.view.InsetsListener;
import app.view.TintableView;

public abstract class ViewStyler {
    public static final Paint DEBUG_PAINT = new Paint();

    /**
     * Draws two outlines per child: the hit rectangle, already in parent coordinates, then the
     * drawing rectangle moved into parent coordinates.
     */
    public static void drawDebugBounds(ViewGroup viewGroup, Canvas canvas) {
        Paint paint = DEBUG_PAINT;
        paint.setAlpha(255);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(1.0f);
        Rect rect = new Rect();
        Math.min(10, viewGroup.getWidth() / 3);
        Math.min(10, viewGroup.getHeight() / 3);
        for (int i = 0; i < viewGroup.getChildCount(); i++) {
            viewGroup.getChildAt(i).getHitRect(rect);
            paint.setColor(2147418112);
            canvas.drawRect(rect, paint);
            viewGroup.getChildAt(i).getDrawingRect(rect);
            // getDrawingRect is relative to the child's own scroll, so adding left and top aligns
            // it with the hit rectangle; a child at left 20, top 30 with no scroll gets (20, 30,
            // 20+w, 30+h).
            rect.offset(viewGroup.getChildAt(i).getLeft(), viewGroup.getChildAt(i).getTop());
            paint.setColor(2130771712);
            canvas.drawRect(rect, paint);
        }
    }

    public static void applyAnimations(AnimationSetter animationSetter, AttributeSet attributeSet, int defStyleAttr) {
        View view = (View) animationSetter;
        TypedArray obtainStyledAttributes = view.getContext().obtainStyledAttributes(attributeSet, R$styleable.b, defStyleAttr, 0);
        // The stored integer indexes AnimationType.values() directly, defaulting to the first
        // constant; a value past the last constant throws ArrayIndexOutOfBoundsException.
        animationSetter.setInAnimation(AnimationType.values()[obtainStyledAttributes.getInt(8, 0)]);
        animationSetter.setOutAnimation(AnimationType.values()[obtainStyledAttributes.getInt(15, 0)]);
        obtainStyledAttributes.recycle();
    }

    public static void applyInsets(InsetsListener insetsListener, AttributeSet attributeSet, int defStyleAttr) {
        View view = (View) insetsListener;
        TypedArray obtainStyledAttributes = view.getContext().obtainStyledAttributes(attributeSet, R$styleable.b, defStyleAttr, 0);
        // A value at index 9 applies to all four sides; otherwise the sides come from 12, 14, 13
        // and 10, passed to setInsets in that order, each -1 when unset. Pixels are truncated, so
        // 12.8 becomes 12.
        if (obtainStyledAttributes.hasValue(9)) {
            int dimension = (int) obtainStyledAttributes.getDimension(9, -1.0f);
            insetsListener.setInsets(dimension, dimension, dimension, dimension);
        } else {
            int dimension2 = (int) obtainStyledAttributes.getDimension(14, -1.0f);
            insetsListener.setInsets((int) obtainStyledAttributes.getDimension(12, -1.0f), dimension2, (int) obtainStyledAttributes.getDimension(13, -1.0f), (int) obtainStyledAttributes.getDimension(10, -1.0f));
        }
        insetsListener.setInsetColor(obtainStyledAttributes.getColor(11, 0));
        obtainStyledAttributes.recycle();
    }

    public static void applyRipple(RippleHolder rippleHolder, AttributeSet attributeSet, int defStyleAttr) {
        View view = (View) rippleHolder;
        // Layout editor previews get no ripple drawable.
        if (view.isInEditMode()) {
            return;
        }
        TypedArray obtainStyledAttributes = view.getContext().obtainStyledAttributes(attributeSet, R$styleable.b, defStyleAttr, 0);
        int color = obtainStyledAttributes.getColor(16, 0);
        // A color of 0 leaves the holder without a new ripple.
        if (color != 0) {
            int rippleStyle = ConsentMapper.values(3)[obtainStyledAttributes.getInt(19, 1)];
            obtainStyledAttributes.getBoolean(18, true);
            // Only style value 2 wraps the view's current background as the ripple's content.
            ColoredRippleDrawable coloredRippleDrawable = new ColoredRippleDrawable(color, rippleStyle == 2 ? view.getBackground() : null, rippleStyle);
            coloredRippleDrawable.setCallback(view);
            rippleHolder.setRippleDrawable(coloredRippleDrawable);
        }
        obtainStyledAttributes.recycle();
    }

    public static void applyTint(TintableView tintableView, AttributeSet attributeSet, int defStyleAttr) {
        TypedArray obtainStyledAttributes = ((View) tintableView).getContext().obtainStyledAttributes(attributeSet, R$styleable.b, defStyleAttr, 0);
        // If reading one color throws, the attribute is reread as a ColorStateList; an absent
        // attribute passes null.
        if (obtainStyledAttributes.hasValue(34)) {
            try {
                tintableView.setTint(obtainStyledAttributes.getColor(34, 0));
            } catch (Exception unused) {
                tintableView.setTint(obtainStyledAttributes.getColorStateList(34));
            }
        } else {
            tintableView.setTint(null);
        }
        obtainStyledAttributes.recycle();
    }

    public static void applyPadding(BoundsListener boundsListener, AttributeSet attributeSet, int defStyleAttr) {
        TypedArray obtainStyledAttributes = ((View) boundsListener).getContext().obtainStyledAttributes(attributeSet, R$styleable.b, defStyleAttr, 0);
        int dimension = (int) obtainStyledAttributes.getDimension(35, 0.0f);
        // A positive value at 35 sets all sides; otherwise sides 37, 39, 38 and 36 are passed in
        // that order, and only if one is positive, so 37 alone at 4px gives setBounds(4, 0, 0, 0).
        if (dimension > 0) {
            boundsListener.setBounds(dimension, dimension, dimension, dimension);
        } else {
            int dimension2 = (int) obtainStyledAttributes.getDimension(39, 0.0f);
            int dimension3 = (int) obtainStyledAttributes.getDimension(37, 0.0f);
            int dimension4 = (int) obtainStyledAttributes.getDimension(38, 0.0f);
            int dimension5 = (int) obtainStyledAttributes.getDimension(36, 0.0f);
            if (dimension2 > 0 || dimension3 > 0 || dimension4 > 0 || dimension5 > 0) {
                boundsListener.setBounds(dimension3, dimension2, dimension4, dimension5);
            }
        }
        obtainStyledAttributes.recycle();
    }
}
