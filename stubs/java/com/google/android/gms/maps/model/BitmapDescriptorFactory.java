// Stand-in for com.google.android.gms.maps.model.BitmapDescriptorFactory of Play services maps
// (play-services-maps 20.1.0). The real factory needs Play services to be initialized; this one
// keeps a copy of the bitmap. Written for this project; only the members the app calls.
package com.google.android.gms.maps.model;

import android.graphics.Bitmap;

public final class BitmapDescriptorFactory {

    private BitmapDescriptorFactory() {
    }

    public static BitmapDescriptor fromBitmap(Bitmap image) {
        // A copy, as the real factory does, so the caller may recycle its bitmap.
        return new BitmapDescriptor(image.copy(image.getConfig() != null ? image.getConfig() : Bitmap.Config.ARGB_8888, false));
    }
}
