/*
 * Reads three Material theme attributes and the display density once, at construction. It later
 * uses them to change only colors that match the surface color, by a factor that grows with
 * elevation. An attribute that fails to resolve leaves the flag false or the color 0.
 */
package app.theme;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;

import androidx.core.graphics.ColorUtils;

import com.google.android.material.resources.MaterialAttributes;

public final class ElevationOverlayHelper {

    public final boolean enabled;
    public final int overlayColor;
    public final int surfaceColor;
    public final float density;

    public ElevationOverlayHelper(Context context) {
        TypedValue value = MaterialAttributes.resolve(context, com.google.android.material.R.attr.elevationOverlayEnabled);
        // Enabled only when the attribute resolves to a boolean type with nonzero data.
        this.enabled = value != null && value.type == TypedValue.TYPE_INT_BOOLEAN && value.data != 0;
        value = MaterialAttributes.resolve(context, com.google.android.material.R.attr.elevationOverlayColor);
        this.overlayColor = value != null ? value.data : 0;
        value = MaterialAttributes.resolve(context, com.google.android.material.R.attr.colorSurface);
        this.surfaceColor = value != null ? value.data : 0;
        this.density = context.getResources().getDisplayMetrics().density;
    }

    /**
     * Blends the overlay color into colors equal to the surface color (ignoring alpha);
     * the higher the elevation, the stronger the overlay. Other colors are returned as they are.
     */
    public final int applyElevationOverlay(float elevation, int color) {
        // Alpha is forced to 255 before comparing, so a translucent surface-colored input still
        // matches; surfaceColor itself is compared as stored.
        if (this.enabled && ColorUtils.setAlphaComponent(color, 255) == this.surfaceColor) {
            float overlayAlpha;
            // Example: with density 2 and elevation 8, 8/2 = 4, log1p(4) ≈ 1.609, and (4.5 × 1.609
            // + 2) / 100 ≈ 0.092, capped at 1. A zero or negative density or elevation gives 0.
            if (!(this.density <= 0.0F) && !(elevation <= 0.0F)) {
                overlayAlpha = elevation / this.density;
                overlayAlpha = (float)Math.log1p((double)overlayAlpha);
                overlayAlpha = Math.min((4.5F * overlayAlpha + 2.0F) / 100.0F, 1.0F);
            } else {
                overlayAlpha = 0.0F;
            }

            // The input alpha is saved, h is given the opaque color, and that alpha is put back on
            // h's result.
            int alpha = Color.alpha(color);
            color = ColorUtils.setAlphaComponent(color, 255);
            int blended = com.bumptech.glide.c_2.h(overlayAlpha, color, this.overlayColor);
            color = ColorUtils.setAlphaComponent(blended, alpha);
        }

        return color;
    }
}
