// Stand-in for com.google.android.gms.maps.model.BitmapDescriptor of Play services maps
// (play-services-maps 20.1.0). The real one wraps a Play services object; this one holds the
// bitmap the stand-in map view draws for a marker. Written for this project.
package com.google.android.gms.maps.model;

import android.graphics.Bitmap;

public final class BitmapDescriptor {

    private final Bitmap bitmap;

    BitmapDescriptor(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    /** The image to draw (stand-in only). */
    public Bitmap getBitmap() {
        return bitmap;
    }
}
