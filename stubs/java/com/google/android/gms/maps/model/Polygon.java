// Stand-in for com.google.android.gms.maps.model.Polygon of Play services maps
// (play-services-maps 20.1.0): an area the stand-in GoogleMap keeps and draws.
// Written for this project; the app calls none of its members.
package com.google.android.gms.maps.model;

public final class Polygon {

    private final PolygonOptions options;

    public Polygon(PolygonOptions options) {
        this.options = options;
    }

    /** The options the area was added with (stand-in only). */
    public PolygonOptions getOptions() {
        return options;
    }
}
