package com.bumptech.glide;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.google.android.material.color.MaterialColors;

import java.io.File;

import com.michaelflisar.gdprdialog.GDPRNetwork;

/**
 * Merged helper: static slots and small functions of unrelated app code.
 */
public final class c_2 {

    // GDPR networks kept for the consent setup (GdprPresenter fills them, DeferredInitializer
    // index 2 reads them): AppLovin, Facebook, Adjust, then Firebase for purposes 5, 6, 3 and 7.
    public static GDPRNetwork a_4;
    public static GDPRNetwork b;
    public static GDPRNetwork c;
    public static GDPRNetwork d;
    public static GDPRNetwork e;
    public static GDPRNetwork f;
    public static GDPRNetwork g;

    /**
     * The drawable as a bitmap of its intrinsic size (a bitmap drawable gives its own bitmap); used
     * as the large icon of the toolbar notification.
     */
    public static Bitmap d(Drawable drawable) {
        if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return bitmap;
    }

    /**
     * The number of pixels that dp density-independent pixels take on this device.
     */
    public static int c(Number dp) {
        return Math.round(dp.floatValue() * android.content.res.Resources.getSystem().getDisplayMetrics().density);
    }

    /**
     * The same for callers that want the unrounded pixels as a float (the stroke widths of the card
     * gauges: ArcGaugeView, PressureGaugeView, SunTransitView pass a Float). An Int argument still
     * takes c(Number) and gets the rounded int.
     */
    public static float c(Float dp) {
        return dp * android.content.res.Resources.getSystem().getDisplayMetrics().density;
    }

    /**
     * The number of pixels that sp scale-independent pixels take on this device (text sizes of the
     * card gauges).
     */
    public static float n(Number sp) {
        return android.util.TypedValue.applyDimension(android.util.TypedValue.COMPLEX_UNIT_SP,
                sp.floatValue(), android.content.res.Resources.getSystem().getDisplayMetrics());
    }

    /**
     * Deletes the file; false when it could not be deleted (tasks.BackgroundTask kind 1 clears the
     * crash reports this way).
     */
    public static boolean b(File file) {
        return file.delete();
    }

    /**
     * The colour the theme of the view's context gives the attribute (ui.button.MaterialButtonHelper
     * reads colorSurface this way); throws when the theme does not set it.
     */
    public static int f(int attr, View view) {
        return MaterialColors.getColor(view, attr);
    }

    /**
     * The overlay colour laid over the background colour with the given opacity (0 to 1;
     * app.theme.ElevationOverlayHelper blends its elevation overlay this way).
     */
    public static int h(float overlayAlpha, int backgroundColor, int overlayColor) {
        return MaterialColors.layer(backgroundColor, overlayColor, overlayAlpha);
    }

    /**
     * One signed value of Google's encoded polyline format: the value (degrees already scaled by
     * 1E5) shifted left one bit, inverted when negative, then written five bits at a time from the
     * lowest, each chunk but the last or'ed with 0x20, plus 63 (app.weather.StaticMapUrl encodes the
     * deltas of a storm path this way).
     */
    public static String e(int value) {
        int v = value << 1;
        if (value < 0) {
            v = ~v;
        }
        StringBuilder encoded = new StringBuilder();
        while (v >= 0x20) {
            encoded.append((char) ((0x20 | (v & 0x1f)) + 63));
            v >>= 5;
        }
        encoded.append((char) (v + 63));
        return encoded.toString();
    }
}
