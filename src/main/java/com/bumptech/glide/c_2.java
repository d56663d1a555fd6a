package com.bumptech.glide;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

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
}
