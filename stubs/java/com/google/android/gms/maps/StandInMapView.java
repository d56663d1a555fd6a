// Part of the stand-in for Play services maps (play-services-maps 20.1.0): the plain view the
// stand-in SupportMapFragment shows in place of the real map view. It draws the stand-in
// GoogleMap's state in Web Mercator, as the real map places things: a background in the colour of
// the map type or style, the fetched tiles of each tile overlay, areas, lines and markers, with the
// open info window as a child view above its marker. A tap on a marker or on the map goes to the
// GoogleMap, which answers its listeners. Written for this project.
package com.google.android.gms.maps;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MapStyleOptions;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polygon;
import com.google.android.gms.maps.model.PolygonOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.android.gms.maps.model.TileOverlay;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class StandInMapView extends FrameLayout {

    private static final Pattern STYLE_COLOR = Pattern.compile("\"color\"\\s*:\\s*\"(#[0-9a-fA-F]{6})\"");

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;
    private final int touchSlop;
    private GoogleMap map;
    private View infoWindow;
    private float downX;
    private float downY;

    StandInMapView(Context context) {
        super(context);
        density = context.getResources().getDisplayMetrics().density;
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        setWillNotDraw(false);
        setClickable(true);
    }

    void attach(GoogleMap map) {
        this.map = map;
    }

    // ---- Web Mercator: world coordinates run from 0 to 1, x eastward from 180°W, y southward ----

    static double[] toWorld(LatLng latLng) {
        double x = (latLng.longitude + 180.0) / 360.0;
        double sin = Math.sin(Math.toRadians(latLng.latitude));
        sin = Math.max(-0.9999, Math.min(0.9999, sin));
        double y = 0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI);
        return new double[] {x, y};
    }

    static LatLng toLatLng(double x, double y) {
        double lng = x * 360.0 - 180.0;
        double lat = Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * y))));
        return new LatLng(lat, lng);
    }

    double tileSizePx() {
        return 256 * density;
    }

    int widthPx() {
        return getWidth() > 0 ? getWidth() : getResources().getDisplayMetrics().widthPixels;
    }

    int heightPx() {
        return getHeight() > 0 ? getHeight() : getResources().getDisplayMetrics().heightPixels;
    }

    private double worldPx(CameraPosition camera) {
        return tileSizePx() * Math.pow(2, camera.zoom);
    }

    /** The world box shown for camera: left, top, right, bottom. */
    double[] visibleWorldBox(CameraPosition camera) {
        double[] center = toWorld(camera.target);
        double world = worldPx(camera);
        double halfW = widthPx() / 2.0 / world;
        double halfH = heightPx() / 2.0 / world;
        return new double[] {center[0] - halfW, center[1] - halfH, center[0] + halfW, center[1] + halfH};
    }

    /** Screen point of a world point, taking the copy of the world nearest the camera. */
    private float[] toScreen(double[] world, CameraPosition camera) {
        double[] center = toWorld(camera.target);
        double dx = world[0] - center[0];
        dx -= Math.round(dx);
        double scale = worldPx(camera);
        return new float[] {
                (float) (widthPx() / 2.0 + dx * scale),
                (float) (heightPx() / 2.0 + (world[1] - center[1]) * scale)
        };
    }

    private LatLng fromScreen(float sx, float sy, CameraPosition camera) {
        double[] center = toWorld(camera.target);
        double scale = worldPx(camera);
        double x = center[0] + (sx - widthPx() / 2.0) / scale;
        double y = center[1] + (sy - heightPx() / 2.0) / scale;
        return toLatLng(x, Math.max(0, Math.min(1, y)));
    }

    // ---- info window ----

    void showInfoWindow(View window) {
        if (infoWindow != null) {
            removeView(infoWindow);
        }
        infoWindow = window;
        if (window != null) {
            // The info window is added as a live child view, so it redraws and takes touches like
            // any other view; the real map instead renders the info window's view once into an
            // image and draws that, so later changes to the view only show after the window is
            // shown again.
            addView(window, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        Marker marker = map != null ? map.getInfoWindowMarker() : null;
        if (infoWindow == null || marker == null) {
            return;
        }
        float[] point = toScreen(toWorld(marker.getPosition()), map.getCameraPosition());
        RectF icon = iconRect(marker, point);
        int w = infoWindow.getMeasuredWidth();
        int h = infoWindow.getMeasuredHeight();
        int l = Math.round(point[0] - w / 2f);
        int t = Math.round(icon.top - h);
        infoWindow.layout(l, t, l + w, t + h);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (map != null) {
            map.onViewSizeChanged();
        }
    }

    // ---- drawing ----

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (map == null) {
            return;
        }
        CameraPosition camera = map.getCameraPosition();
        // The whole map is a flat fill of one colour under the overlays; unlike the real map, no
        // roads, labels, terrain or satellite imagery are ever drawn, whatever the map type.
        canvas.drawColor(backgroundColor());

        int zoom = map.tileZoom();
        int n = 1 << zoom;
        double tileWorld = 1.0 / n;
        for (TileOverlay overlay : map.getTileOverlays()) {
            if (!overlay.getOptions().isVisible()) {
                continue;
            }
            paint.reset();
            paint.setFilterBitmap(true);
            paint.setAlpha(Math.round((1 - overlay.getOptions().getTransparency()) * 255));
            for (Map.Entry<String, Bitmap> entry : map.getTiles(overlay).entrySet()) {
                String[] key = entry.getKey().split("/");
                if (Integer.parseInt(key[0]) != zoom) {
                    continue;
                }
                double[] corner = {Integer.parseInt(key[1]) * tileWorld, Integer.parseInt(key[2]) * tileWorld};
                float[] topLeft = toScreen(corner, camera);
                float size = (float) (tileWorld * worldPx(camera));
                canvas.drawBitmap(entry.getValue(), null,
                        new RectF(topLeft[0], topLeft[1], topLeft[0] + size, topLeft[1] + size), paint);
            }
        }

        for (Polygon polygon : map.getPolygons()) {
            PolygonOptions options = polygon.getOptions();
            Path path = path(options.getPoints(), camera, true);
            paint.reset();
            paint.setAntiAlias(true);
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(options.getFillColor());
            canvas.drawPath(path, paint);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(options.getStrokeWidth());
            paint.setColor(options.getStrokeColor());
            canvas.drawPath(path, paint);
        }

        for (Polyline polyline : map.getPolylines()) {
            PolylineOptions options = polyline.getOptions();
            paint.reset();
            paint.setAntiAlias(true);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(options.getWidth());
            paint.setColor(options.getColor());
            canvas.drawPath(path(options.getPoints(), camera, false), paint);
        }

        for (Marker marker : map.getMarkers()) {
            MarkerOptions options = marker.getOptions();
            if (!options.isVisible()) {
                continue;
            }
            float[] point = toScreen(toWorld(marker.getPosition()), camera);
            RectF rect = iconRect(marker, point);
            paint.reset();
            paint.setAntiAlias(true);
            paint.setFilterBitmap(true);
            paint.setAlpha(Math.round(options.getAlpha() * 255));
            Bitmap icon = icon(marker);
            if (icon != null) {
                canvas.drawBitmap(icon, null, rect, paint);
            } else {
                // A marker without an icon bitmap is drawn as a plain red dot, 24 dp across by
                // iconRect, where the real map shows its default red pin icon.
                paint.setColor(Color.rgb(0xEA, 0x43, 0x35));
                canvas.drawCircle(rect.centerX(), rect.centerY(), rect.width() / 2, paint);
            }
        }
    }

    private int backgroundColor() {
        MapStyleOptions style = map.getMapStyle();
        if (style != null) {
            // Only the first "color" value found anywhere in the style JSON is used, and it
            // colours the entire background; the real map applies each style rule only to the
            // features and elements that the rule selects.
            Matcher matcher = STYLE_COLOR.matcher(styleJson(style));
            if (matcher.find()) {
                return Color.parseColor(matcher.group(1));
            }
        }
        int type = map.getMapType();
        return type == GoogleMap.MAP_TYPE_SATELLITE || type == GoogleMap.MAP_TYPE_HYBRID
                ? Color.rgb(0x3B, 0x55, 0x3F)
                : Color.rgb(0xE8, 0xE4, 0xD8);
    }

    /** The style's JSON, which MapStyleOptions keeps in its one String field without a getter. */
    private static String styleJson(MapStyleOptions style) {
        for (Field field : MapStyleOptions.class.getDeclaredFields()) {
            if (field.getType() == String.class && !Modifier.isStatic(field.getModifiers())) {
                try {
                    field.setAccessible(true);
                    Object json = field.get(style);
                    return json != null ? json.toString() : "";
                } catch (IllegalAccessException e) {
                    return "";
                }
            }
        }
        return "";
    }

    private Path path(List<LatLng> points, CameraPosition camera, boolean close) {
        Path path = new Path();
        boolean first = true;
        for (LatLng point : points) {
            float[] screen = toScreen(toWorld(point), camera);
            if (first) {
                path.moveTo(screen[0], screen[1]);
                first = false;
            } else {
                path.lineTo(screen[0], screen[1]);
            }
        }
        if (close && !first) {
            path.close();
        }
        return path;
    }

    private static Bitmap icon(Marker marker) {
        BitmapDescriptor descriptor = marker.getOptions().getIcon();
        return descriptor != null ? descriptor.getBitmap() : null;
    }

    /** Where the marker's icon is drawn for its anchor; the default marker is a 24 dp dot. */
    private RectF iconRect(Marker marker, float[] point) {
        Bitmap icon = icon(marker);
        float w = icon != null ? icon.getWidth() : 24 * density;
        float h = icon != null ? icon.getHeight() : 24 * density;
        float left = point[0] - w * marker.getOptions().getAnchorU();
        float top = point[1] - h * marker.getOptions().getAnchorV();
        return new RectF(left, top, left + w, top + h);
    }

    // ---- taps ----

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                return true;
            case MotionEvent.ACTION_UP:
                if (Math.abs(event.getX() - downX) <= touchSlop && Math.abs(event.getY() - downY) <= touchSlop) {
                    performClick();
                    tap(event.getX(), event.getY());
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    private void tap(float x, float y) {
        if (map == null) {
            return;
        }
        CameraPosition camera = map.getCameraPosition();
        List<Marker> markers = map.getMarkers();
        float slop = 8 * density;
        for (int i = markers.size() - 1; i >= 0; i--) {
            Marker marker = markers.get(i);
            RectF rect = iconRect(marker, toScreen(toWorld(marker.getPosition()), camera));
            rect.inset(-slop, -slop);
            if (marker.getOptions().isVisible() && rect.contains(x, y)) {
                map.performMarkerClick(marker);
                return;
            }
        }
        map.performMapClick(fromScreen(x, y, camera));
    }
}
