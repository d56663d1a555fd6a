// Stand-in for com.google.android.gms.maps.CameraUpdate of Play services maps
// (play-services-maps 20.1.0). The real one wraps a Play services object; this one holds what the
// camera should become and works it out against the stand-in GoogleMap it is applied to.
// Written for this project.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

public final class CameraUpdate {

    private final LatLng target;
    private final Float zoom;
    private final LatLngBounds bounds;
    private final int padding;

    CameraUpdate(LatLng target, Float zoom, LatLngBounds bounds, int padding) {
        this.target = target;
        this.zoom = zoom;
        this.bounds = bounds;
        this.padding = padding;
    }

    /** The camera this update gives when applied to map, whose camera is now current. */
    CameraPosition resolve(GoogleMap map, CameraPosition current) {
        if (bounds != null) {
            return map.cameraForBounds(bounds, padding);
        }
        return new CameraPosition(
                target != null ? target : current.target,
                zoom != null ? map.clampZoom(zoom) : current.zoom,
                current.tilt,
                current.bearing);
    }
}
