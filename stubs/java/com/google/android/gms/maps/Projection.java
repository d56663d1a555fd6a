// Stand-in for com.google.android.gms.maps.Projection of Play services maps
// (play-services-maps 20.1.0): the part of the map shown in the stand-in map view, for the camera
// of the moment the projection was taken. Written for this project; only the members the app calls.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.VisibleRegion;

public final class Projection {

    private final VisibleRegion visibleRegion;

    Projection(VisibleRegion visibleRegion) {
        this.visibleRegion = visibleRegion;
    }

    public VisibleRegion getVisibleRegion() {
        return visibleRegion;
    }
}
