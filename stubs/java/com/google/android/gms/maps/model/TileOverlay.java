// Stand-in for com.google.android.gms.maps.model.TileOverlay of Play services maps
// (play-services-maps 20.1.0): a tile layer the stand-in GoogleMap keeps; its tiles are fetched
// through the TileProvider of the options and drawn over the map.
// Written for this project; only the members the app calls.
package com.google.android.gms.maps.model;

public final class TileOverlay {

    /** What the owning map does for its overlays (stand-in only). */
    public interface Owner {
        void removeTileOverlay(TileOverlay overlay);
    }

    private final Owner owner;
    private final TileOverlayOptions options;

    public TileOverlay(Owner owner, TileOverlayOptions options) {
        this.owner = owner;
        this.options = options;
    }

    /** The options the overlay was added with (stand-in only). */
    public TileOverlayOptions getOptions() {
        return options;
    }

    public void remove() {
        owner.removeTileOverlay(this);
    }
}
