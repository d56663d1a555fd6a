// Stand-in for com.google.android.gms.maps.model.Polyline of Play services maps
// (play-services-maps 20.1.0): a line the stand-in GoogleMap keeps and draws.
// Written for this project; the app calls none of its members.
package com.google.android.gms.maps.model;

public final class Polyline {

    private final PolylineOptions options;

    public Polyline(PolylineOptions options) {
        this.options = options;
    }

    /** The options the line was added with (stand-in only). */
    public PolylineOptions getOptions() {
        return options;
    }
}
