// Stand-in for com.google.android.gms.maps.model.Marker of Play services maps
// (play-services-maps 20.1.0). The real marker is a handle to Play services; this one is kept by
// the stand-in GoogleMap that added it, which draws it and opens its info window.
// Written for this project; only the members the app calls.
package com.google.android.gms.maps.model;

public class Marker {

    /** What the owning map does for its markers (stand-in only). */
    public interface Owner {
        void removeMarker(Marker marker);

        void showInfoWindow(Marker marker);

        void hideInfoWindow(Marker marker);
    }

    private final Owner owner;
    private final MarkerOptions options;
    private Object tag;

    public Marker(Owner owner, MarkerOptions options) {
        this.owner = owner;
        this.options = options;
    }

    /** The options the marker was added with (stand-in only). */
    public MarkerOptions getOptions() {
        return options;
    }

    public LatLng getPosition() {
        return options.getPosition();
    }

    public String getTitle() {
        return options.getTitle();
    }

    public String getSnippet() {
        return options.getSnippet();
    }

    public Object getTag() {
        return tag;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    public void showInfoWindow() {
        owner.showInfoWindow(this);
    }

    public void hideInfoWindow() {
        owner.hideInfoWindow(this);
    }

    public void remove() {
        owner.removeMarker(this);
    }
}
