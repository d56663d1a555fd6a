/*
 * Immutable snapshot of a place: a timestamp, a source object, a FlagPair, latitude and longitude
 * as doubles and an integer zoom, as returned by PlaceParser.parse.
 */
package app.model;

import com.facebook.t_2;

public final class CachedPlace {

    public final long timestamp;
    public final t_2 source;
    public final FlagPair place;
    public final double latitude;
    public final double longitude;
    public final int zoom;

    public CachedPlace(long timestamp, t_2 source, FlagPair place,
            double latitude, double longitude, int zoom) {
        this.timestamp = timestamp;
        this.source = source;
        this.place = place;
        this.latitude = latitude;
        this.longitude = longitude;
        this.zoom = zoom;
    }

}
