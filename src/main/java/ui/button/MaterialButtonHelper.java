/*
 * Builds and updates the background of a MaterialButton from the shape, tint, stroke, ripple and
 * inset fields it holds. updateBackground assembles a RippleDrawable whose content is an
 * InsetDrawable around a two-layer LayerDrawable: layer 0 a transparent stroke-only shape, layer 1
 * the tinted shape. The getters find those layers again by position inside rippleDrawable, so they
 * return null until updateBackground has run, and the update methods then skip their work.
 * updateShapeAppearance, updatePadding and updateDrawableColors read the same fields, so those
 * fields should be set before the background is built.
 */
package ui.button;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.InsetDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.RippleDrawable;

import androidx.core.graphics.drawable.DrawableCompat;
import androidx.core.view.ViewCompat;

import com.google.android.material.button.MaterialButton;

import com.google.android.material.ripple.RippleUtils;
import com.google.android.material.shape.MaterialShapeDrawable;
import com.google.android.material.shape.ShapeAppearanceModel;
import com.google.android.material.shape.Shapeable;

public final class MaterialButtonHelper {

    public int insetLeft;
    public int insetRight;
    public int insetTop;
    public int insetBottom;
    public ShapeAppearanceModel shapeAppearanceModel;
    public int cornerRadius;
    public boolean checkable;
    public boolean useThemeStrokeColor;
    public RippleDrawable rippleDrawable;
    public ColorStateList rippleColor;
    public ColorStateList strokeColor;
    public int strokeWidth;
    public ColorStateList tintList;
    public PorterDuff.Mode tintMode;

    public final MaterialButton button;
    public MaterialShapeDrawable maskDrawable;
    public boolean backgroundSetUp = false;
    public boolean pending = false;

    public MaterialButtonHelper(
            MaterialButton button, ShapeAppearanceModel shapeAppearanceModel) {
        this.button = button;
        this.shapeAppearanceModel = shapeAppearanceModel;
    }

    /**
     * Returns layer 2 when the ripple has more than two layers and layer 1 otherwise. The ripple
     * built by updateBackground has a content layer and a mask layer, so this returns the mask.
     */
    public Shapeable getShapeDrawable() {
        if (rippleDrawable != null && rippleDrawable.getNumberOfLayers() > 1) {
            return rippleDrawable.getNumberOfLayers() > 2
                    ? (Shapeable) rippleDrawable.getDrawable(2)
                    : (Shapeable) rippleDrawable.getDrawable(1);
        } else {
            return null;
        }
    }

    public MaterialShapeDrawable getMaterialShapeDrawable(boolean addPaddings) {
        if (rippleDrawable != null && rippleDrawable.getNumberOfLayers() > 0) {
          // Assumes the ripple's first layer is an InsetDrawable wrapping a LayerDrawable, as
          // updateBackground builds it; any other background structure makes these casts throw
          // ClassCastException.
          LayerDrawable layerDrawable = ((LayerDrawable) (
                  (InsetDrawable) rippleDrawable.getDrawable(0)).getDrawable());

          // Layer 0 holds the stroke drawable, layer 1 the tinted background drawable.
          return (MaterialShapeDrawable)
                  layerDrawable.getDrawable(addPaddings ? 0 : 1);
        } else {
            return null;
        }
    }

    /**
     * Stores the model for later rebuilds and pushes it into each of the three shape drawables
     * that already exist.
     */
    public void updateShapeAppearance(ShapeAppearanceModel shapeAppearanceModel) {
        this.shapeAppearanceModel = shapeAppearanceModel;
        if (getMaterialShapeDrawable(false) != null) {
            getMaterialShapeDrawable(false).setShapeAppearanceModel(shapeAppearanceModel);
        }
        if (getMaterialShapeDrawable(true) != null) {
            getMaterialShapeDrawable(true).setShapeAppearanceModel(shapeAppearanceModel);
        }
        if (getShapeDrawable() != null) {
            getShapeDrawable().setShapeAppearanceModel(shapeAppearanceModel);
        }
    }

    public void updatePadding(int top, int bottom) {
        int newStartPadding = ViewCompat.getPaddingStart(button);
        // Shifts the padding by how much the inset changed, so the content keeps its place
        // relative to the inset edge: paddingTop 10, old insetTop 4 and new top 6 give 10 + 6 - 4
        // = 12. This must run before insetTop is overwritten.
        int newTopPadding = button.getPaddingTop() + top - insetTop;
        int newEndPadding = ViewCompat.getPaddingEnd(button);
        int newBottomPadding = button.getPaddingBottom() + bottom - insetBottom;

        insetTop = top;
        insetBottom = bottom;

        if (!backgroundSetUp) {
            // The InsetDrawable takes its insets only at construction time, so the background is
            // rebuilt to use the new values.
            updateBackground();
        }

        ViewCompat.setPaddingRelative(
                button, newStartPadding, newTopPadding, newEndPadding, newBottomPadding);
    }

    public void updateBackground() {
        MaterialShapeDrawable maskDrawable = new MaterialShapeDrawable(shapeAppearanceModel);
        maskDrawable.initializeElevationOverlay(button.getContext());
            // Applied even when tintList is null, while a null tintMode leaves the drawable's
            // default mode in place.
            DrawableCompat.setTintList(maskDrawable, tintList);
        if (tintMode != null) {
            DrawableCompat.setTintMode(maskDrawable, tintMode);
        }
        // Stroke width goes into the drawable's state, which then redraws.
        maskDrawable.setStrokeWidth(strokeWidth);
        maskDrawable.setStrokeColor(strokeColor);

        // The transparent stroke-only layer; its stroke color depends on useThemeStrokeColor.
        MaterialShapeDrawable backgroundDrawable = new MaterialShapeDrawable(shapeAppearanceModel);

        backgroundDrawable.setTint(Color.TRANSPARENT);
            // When useThemeStrokeColor is set, the color is the result of c_2.f for the
            // colorSurface attribute; otherwise the stroke is transparent and so not visible.
            int finalStrokeColor = useThemeStrokeColor
                    ? com.bumptech.glide.c_2.f(com.google.android.material.R.attr.colorSurface, button): Color.TRANSPARENT;
            backgroundDrawable.setStrokeWidth(strokeWidth);
            backgroundDrawable.setStrokeColor(ColorStateList.valueOf(finalStrokeColor));

            // Mask for the new ripple.
        DrawableCompat.setTint(this.maskDrawable = new MaterialShapeDrawable(shapeAppearanceModel), Color.WHITE);
            // Background layers, inset by the button's insets.
        this.rippleDrawable = new RippleDrawable(RippleUtils.sanitizeRippleDrawableColor(rippleColor),
                        new InsetDrawable(new LayerDrawable(new Drawable[]{backgroundDrawable, maskDrawable}),
                                insetLeft, insetTop, insetRight, insetBottom),
                        this.maskDrawable);

        // getMaterialShapeDrawable reads rippleDrawable, so the lookup must come after it is
        // assigned.
        // setInternalBackground is package-private in Material; setBackground is its public way.
        button.setBackground(rippleDrawable);
        // Fetches layer 1, the tinted shape built above, to give it the button's elevation.
        MaterialShapeDrawable innerDrawable = getMaterialShapeDrawable(false);
        if (innerDrawable != null) {
            innerDrawable.setElevation(button.getElevation());
        }
    }



    /**
     * Reapplies stroke width and color to both layers without rebuilding the background. It does
     * nothing before updateBackground, and the transparent layer is only updated when the tinted
     * layer exists too.
     */
    public void updateDrawableColors() {
        MaterialShapeDrawable maskDrawable = getMaterialShapeDrawable(false);
        MaterialShapeDrawable backgroundDrawable = getMaterialShapeDrawable(true);

        if (maskDrawable != null) {
            maskDrawable.setStrokeWidth(strokeWidth);
            maskDrawable.setStrokeColor(strokeColor);

            if (backgroundDrawable != null) {
                // Resolved the same way as in updateBackground, so the two paths give the same
                // stroke.
                int resolvedBackgroundStrokeColor =
                  useThemeStrokeColor ? com.bumptech.glide.c_2.f(com.google.android.material.R.attr.colorSurface, button) : Color.TRANSPARENT;
                backgroundDrawable.setStrokeWidth(strokeWidth);
                backgroundDrawable.setStrokeColor(ColorStateList.valueOf(resolvedBackgroundStrokeColor));
            }
        }
    }
}
