// Stand-in for com.google.android.gms.maps.GoogleMap of Play services maps
// (play-services-maps 20.1.0). Play services itself is not on these machines, so the real map
// never loads. This map keeps its camera, markers, lines, areas and tile overlays in memory, shows
// them in the plain view of the stand-in SupportMapFragment (StandInMapView), fetches the tiles of
// its overlays through their TileProvider, and answers its listeners when the view is tapped or a
// test calls one of the perform* methods. The camera moves at once (no animation); each move ends
// with the camera-idle listener, posted to the main thread.
// Written for this project; only the members the app calls, plus the perform* triggers for tests.
package com.google.android.gms.maps;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MapStyleOptions;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polygon;
import com.google.android.gms.maps.model.PolygonOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.android.gms.maps.model.Tile;
import com.google.android.gms.maps.model.TileOverlay;
import com.google.android.gms.maps.model.TileOverlayOptions;
import com.google.android.gms.maps.model.TileProvider;
import com.google.android.gms.maps.model.VisibleRegion;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class GoogleMap implements Marker.Owner, TileOverlay.Owner {

    public static final int MAP_TYPE_NONE = 0;
    public static final int MAP_TYPE_NORMAL = 1;
    public static final int MAP_TYPE_SATELLITE = 2;
    public static final int MAP_TYPE_TERRAIN = 3;
    public static final int MAP_TYPE_HYBRID = 4;

    public interface InfoWindowAdapter {
        View getInfoWindow(Marker marker);

        View getInfoContents(Marker marker);
    }

    public interface OnCameraIdleListener {
        void onCameraIdle();
    }

    public interface OnInfoWindowClickListener {
        void onInfoWindowClick(Marker marker);
    }

    public interface OnInfoWindowCloseListener {
        void onInfoWindowClose(Marker marker);
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng latLng);
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnMyLocationButtonClickListener {
        boolean onMyLocationButtonClick();
    }

    private static final float MIN_ZOOM = 2f;
    private static final float MAX_ZOOM = 21f;
    /** Tiles fetched for one view of the map at most. */
    private static final int MAX_TILES = 64;

    private final StandInMapView view;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final ExecutorService tileExecutor = Executors.newSingleThreadExecutor(r -> {
        Thread thread = new Thread(r, "stand-in map tiles");
        thread.setDaemon(true);
        return thread;
    });
    private final UiSettings uiSettings = new UiSettings();

    private CameraPosition camera;
    private final int mapType;
    private MapStyleOptions mapStyle;
    private boolean myLocationEnabled;

    private final List<Marker> markers = new ArrayList<>();
    private final List<Polyline> polylines = new ArrayList<>();
    private final List<Polygon> polygons = new ArrayList<>();
    private final List<TileOverlay> tileOverlays = new ArrayList<>();
    /** Fetched tiles per overlay, by "zoom/x/y". */
    private final Map<TileOverlay, Map<String, Bitmap>> tiles = new HashMap<>();
    private final Map<TileOverlay, Set<String>> requestedTiles = new HashMap<>();

    private Marker infoWindowMarker;

    private InfoWindowAdapter infoWindowAdapter;
    private OnCameraIdleListener onCameraIdleListener;
    private OnInfoWindowClickListener onInfoWindowClickListener;
    private OnInfoWindowCloseListener onInfoWindowCloseListener;
    private OnMapClickListener onMapClickListener;
    private OnMarkerClickListener onMarkerClickListener;
    private OnMyLocationButtonClickListener onMyLocationButtonClickListener;

    private final Runnable cameraIdle = this::dispatchCameraIdle;
    private boolean released;

    GoogleMap(StandInMapView view, GoogleMapOptions options) {
        this.view = view;
        CameraPosition start = options != null ? options.getCamera() : null;
        this.camera = start != null ? start : new CameraPosition(new LatLng(0, 0), MIN_ZOOM, 0, 0);
        this.mapType = options != null && options.getMapType() != -1 ? options.getMapType() : MAP_TYPE_NORMAL;
        view.attach(this);
    }

    // ---- camera ----

    public CameraPosition getCameraPosition() {
        return camera;
    }

    public float getMaxZoomLevel() {
        // This stub always gives a fixed 21, while the real map's maximum zoom depends on the map
        // type and on where the camera is, so it can be lower over some areas.
        return MAX_ZOOM;
    }

    public Projection getProjection() {
        return new Projection(visibleRegion());
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public void moveCamera(CameraUpdate update) {
        setCamera(update.resolve(this, camera));
    }

    public void animateCamera(CameraUpdate update) {
        // This stub jumps straight to the new camera, just as moveCamera does, and posts
        // camera-idle at once. The real map animates the camera over time and reports idle only
        // when the animation ends.
        setCamera(update.resolve(this, camera));
    }

    private void setCamera(CameraPosition position) {
        camera = position;
        view.invalidate();
        view.requestLayout();
        scheduleCameraIdle();
    }

    // ---- shapes ----

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(this, options);
        markers.add(marker);
        view.invalidate();
        return marker;
    }

    public Polyline addPolyline(PolylineOptions options) {
        Polyline polyline = new Polyline(options);
        polylines.add(polyline);
        view.invalidate();
        return polyline;
    }

    public Polygon addPolygon(PolygonOptions options) {
        Polygon polygon = new Polygon(options);
        polygons.add(polygon);
        view.invalidate();
        return polygon;
    }

    public TileOverlay addTileOverlay(TileOverlayOptions options) {
        TileOverlay overlay = new TileOverlay(this, options);
        tileOverlays.add(overlay);
        tiles.put(overlay, new HashMap<>());
        requestedTiles.put(overlay, new HashSet<>());
        fetchVisibleTiles();
        return overlay;
    }

    public boolean setMapStyle(MapStyleOptions style) {
        mapStyle = style;
        view.invalidate();
        // This stub always answers true and does not check the style. The real setMapStyle returns
        // false when the style JSON cannot be parsed.
        return true;
    }

    public void clear() {
        hideInfoWindow(infoWindowMarker);
        markers.clear();
        polylines.clear();
        polygons.clear();
        tileOverlays.clear();
        tiles.clear();
        requestedTiles.clear();
        view.invalidate();
    }

    public void setMyLocationEnabled(boolean enabled) {
        // This stub only stores the flag and checks no permission. The real call throws
        // SecurityException when the app holds neither location permission.
        myLocationEnabled = enabled;
    }

    public boolean isMyLocationEnabled() {
        return myLocationEnabled;
    }

    // ---- listeners ----

    public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
        infoWindowAdapter = adapter;
    }

    public void setOnCameraIdleListener(OnCameraIdleListener listener) {
        onCameraIdleListener = listener;
    }

    public void setOnInfoWindowClickListener(OnInfoWindowClickListener listener) {
        onInfoWindowClickListener = listener;
    }

    public void setOnInfoWindowCloseListener(OnInfoWindowCloseListener listener) {
        onInfoWindowCloseListener = listener;
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        onMapClickListener = listener;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        onMarkerClickListener = listener;
    }

    public void setOnMyLocationButtonClickListener(OnMyLocationButtonClickListener listener) {
        onMyLocationButtonClickListener = listener;
    }

    // ---- triggers (the view's taps, or a test) ----

    /** A tap on the map away from markers: closes an open info window, then tells the listener. */
    public void performMapClick(LatLng latLng) {
        hideInfoWindow(infoWindowMarker);
        if (onMapClickListener != null) {
            onMapClickListener.onMapClick(latLng);
        }
    }

    /**
     * A tap on a marker. Unless the listener consumes it, the camera centres on the marker and its
     * info window opens, as the real map does.
     */
    public void performMarkerClick(Marker marker) {
        boolean consumed = onMarkerClickListener != null && onMarkerClickListener.onMarkerClick(marker);
        if (!consumed) {
            // The real map animates the camera to the marker, while this stub moves it there at
            // once before the info window opens.
            setCamera(new CameraPosition(marker.getPosition(), camera.zoom, camera.tilt, camera.bearing));
            showInfoWindow(marker);
        }
    }

    /** A tap on the open info window of marker. */
    public void performInfoWindowClick(Marker marker) {
        if (onInfoWindowClickListener != null) {
            onInfoWindowClickListener.onInfoWindowClick(marker);
        }
    }

    /** A tap on the my-location button; true when the listener consumed it. */
    public boolean performMyLocationButtonClick() {
        return onMyLocationButtonClickListener != null
                && onMyLocationButtonClickListener.onMyLocationButtonClick();
    }

    // ---- stand-in state, for the view and for tests ----

    /** The markers on the map, oldest first. */
    public List<Marker> getMarkers() {
        return new ArrayList<>(markers);
    }

    public List<Polyline> getPolylines() {
        return new ArrayList<>(polylines);
    }

    public List<Polygon> getPolygons() {
        return new ArrayList<>(polygons);
    }

    public List<TileOverlay> getTileOverlays() {
        return new ArrayList<>(tileOverlays);
    }

    /** The marker whose info window is open, or null. */
    public Marker getInfoWindowMarker() {
        return infoWindowMarker;
    }

    public MapStyleOptions getMapStyle() {
        return mapStyle;
    }

    public int getMapType() {
        return mapType;
    }

    /** The tiles of overlay fetched so far, by "zoom/x/y". */
    public Map<String, Bitmap> getTiles(TileOverlay overlay) {
        Map<String, Bitmap> fetched = tiles.get(overlay);
        return fetched != null ? new HashMap<>(fetched) : new HashMap<>();
    }

    // ---- Marker.Owner, TileOverlay.Owner ----

    @Override
    public void removeMarker(Marker marker) {
        if (marker == infoWindowMarker) {
            hideInfoWindow(marker);
        }
        markers.remove(marker);
        view.invalidate();
    }

    @Override
    public void showInfoWindow(Marker marker) {
        if (!markers.contains(marker)) {
            return;
        }
        View window = null;
        if (infoWindowAdapter != null) {
            window = infoWindowAdapter.getInfoWindow(marker);
            if (window == null) {
                View contents = infoWindowAdapter.getInfoContents(marker);
                if (contents != null) {
                    window = frame(contents);
                }
            }
        }
        if (window == null) {
            // The default window shows the title and snippet; a marker without a title has none.
            if (marker.getTitle() == null) {
                return;
            }
            window = frame(defaultContents(marker));
        }
        infoWindowMarker = marker;
        window.setOnClickListener(v -> performInfoWindowClick(marker));
        view.showInfoWindow(window);
    }

    @Override
    public void hideInfoWindow(Marker marker) {
        if (marker == null || marker != infoWindowMarker) {
            return;
        }
        infoWindowMarker = null;
        view.showInfoWindow(null);
        if (onInfoWindowCloseListener != null) {
            onInfoWindowCloseListener.onInfoWindowClose(marker);
        }
    }

    @Override
    public void removeTileOverlay(TileOverlay overlay) {
        tileOverlays.remove(overlay);
        tiles.remove(overlay);
        requestedTiles.remove(overlay);
        view.invalidate();
    }

    private View frame(View contents) {
        LinearLayout frame = new LinearLayout(view.getContext());
        int pad = (int) (8 * view.getResources().getDisplayMetrics().density);
        frame.setPadding(pad, pad, pad, pad);
        frame.setBackgroundColor(0xFFFFFFFF);
        frame.addView(contents);
        return frame;
    }

    private View defaultContents(Marker marker) {
        TextView text = new TextView(view.getContext());
        text.setTextColor(0xFF202020);
        String snippet = marker.getSnippet();
        text.setText(snippet != null ? marker.getTitle() + "\n" + snippet : marker.getTitle());
        return text;
    }

    // ---- view callbacks ----

    void onViewSizeChanged() {
        fetchVisibleTiles();
        scheduleCameraIdle();
    }

    /** Called once the map-ready callbacks ran: the first camera-idle, as the real map sends. */
    void onReady() {
        scheduleCameraIdle();
    }

    void release() {
        released = true;
        handler.removeCallbacks(cameraIdle);
        tileExecutor.shutdownNow();
    }

    private void scheduleCameraIdle() {
        handler.removeCallbacks(cameraIdle);
        handler.post(cameraIdle);
    }

    private void dispatchCameraIdle() {
        if (released) {
            return;
        }
        fetchVisibleTiles();
        if (onCameraIdleListener != null) {
            onCameraIdleListener.onCameraIdle();
        }
    }

    // ---- tiles ----

    /** The tile zoom for the camera: the nearest whole level. */
    int tileZoom() {
        return Math.max(0, Math.round(camera.zoom));
    }

    private void fetchVisibleTiles() {
        if (released || tileOverlays.isEmpty()) {
            return;
        }
        int zoom = tileZoom();
        int n = 1 << zoom;
        double[] box = view.visibleWorldBox(camera);
        int x0 = (int) Math.floor(box[0] * n);
        int x1 = (int) Math.floor(box[2] * n);
        int y0 = Math.max(0, (int) Math.floor(box[1] * n));
        int y1 = Math.min(n - 1, (int) Math.floor(box[3] * n));
        for (TileOverlay overlay : new ArrayList<>(tileOverlays)) {
            TileProvider provider = overlay.getOptions().getTileProvider();
            Set<String> requested = requestedTiles.get(overlay);
            if (provider == null || requested == null) {
                continue;
            }
            int count = 0;
            rows:
            for (int y = y0; y <= y1; y++) {
                for (int xi = x0; xi <= x1 && xi - x0 < n; xi++) {
                    // This stub requests at most 64 tiles per overlay for one view, counted row by
                    // row from the top-left tile, including tiles already requested. The real map
                    // loads every visible tile.
                    if (count++ >= MAX_TILES) {
                        break rows;
                    }
                    int x = ((xi % n) + n) % n;
                    String key = zoom + "/" + x + "/" + y;
                    if (!requested.add(key)) {
                        continue;
                    }
                    final int tx = x;
                    final int ty = y;
                    tileExecutor.execute(() -> {
                        Tile tile;
                        try {
                            tile = provider.getTile(tx, ty, zoom);
                        } catch (RuntimeException e) {
                            // A failing provider leaves the tile empty, as on the real map.
                            return;
                        }
                        if (tile == null || tile == TileProvider.NO_TILE || tile.data == null) {
                            return;
                        }
                        Bitmap bitmap = BitmapFactory.decodeByteArray(tile.data, 0, tile.data.length);
                        if (bitmap == null) {
                            return;
                        }
                        handler.post(() -> {
                            Map<String, Bitmap> fetched = tiles.get(overlay);
                            if (fetched != null) {
                                fetched.put(key, bitmap);
                                view.invalidate();
                            }
                        });
                    });
                }
            }
        }
    }

    // ---- projection ----

    float clampZoom(float zoom) {
        return Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, zoom));
    }

    private VisibleRegion visibleRegion() {
        double[] box = view.visibleWorldBox(camera);
        double left = box[0];
        double right = box[2];
        if (right - left >= 1) {
            left = 0;
            right = 0.999999;
        }
        double top = Math.max(0, box[1]);
        double bottom = Math.min(0.999999, box[3]);
        LatLng farLeft = StandInMapView.toLatLng(left, top);
        LatLng farRight = StandInMapView.toLatLng(right, top);
        LatLng nearLeft = StandInMapView.toLatLng(left, bottom);
        LatLng nearRight = StandInMapView.toLatLng(right, bottom);
        LatLngBounds bounds = new LatLngBounds(nearLeft, farRight);
        return new VisibleRegion(nearLeft, nearRight, farLeft, farRight, bounds);
    }

    CameraPosition cameraForBounds(LatLngBounds bounds, int padding) {
        double[] sw = StandInMapView.toWorld(bounds.southwest);
        double[] ne = StandInMapView.toWorld(bounds.northeast);
        if (ne[0] < sw[0]) {
            // The bounds cross the antimeridian.
            ne[0] += 1;
        }
        double width = Math.max(ne[0] - sw[0], 1e-9);
        double height = Math.max(sw[1] - ne[1], 1e-9);
        double tileSize = view.tileSizePx();
        // Math.max(1, ...) keeps the zoom finite when the view has no size yet, so this stub still
        // gives a camera for a bounds update made before layout. The real newLatLngBounds(bounds,
        // padding) throws IllegalStateException when the map has not been laid out.
        double zoomX = Math.log(Math.max(1, view.widthPx() - 2 * padding) / (width * tileSize)) / Math.log(2);
        double zoomY = Math.log(Math.max(1, view.heightPx() - 2 * padding) / (height * tileSize)) / Math.log(2);
        float zoom = clampZoom((float) Math.min(zoomX, zoomY));
        LatLng center = StandInMapView.toLatLng((sw[0] + ne[0]) / 2, (sw[1] + ne[1]) / 2);
        return new CameraPosition(center, zoom, camera.tilt, camera.bearing);
    }
}
