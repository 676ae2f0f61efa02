// Stand-in for MapLibre (its real SDK needs a native renderer, which fails under Robolectric): a map that keeps camera, style URL, annotations and listeners, and draws nothing.
package org.maplibre.android.maps;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

import org.maplibre.android.annotations.Annotation;
import org.maplibre.android.annotations.Marker;
import org.maplibre.android.annotations.MarkerOptions;
import org.maplibre.android.annotations.Polygon;
import org.maplibre.android.annotations.PolygonOptions;
import org.maplibre.android.annotations.Polyline;
import org.maplibre.android.annotations.PolylineOptions;
import org.maplibre.android.camera.CameraPosition;
import org.maplibre.android.camera.CameraUpdate;
import org.maplibre.android.geometry.LatLng;
import org.maplibre.android.geometry.LatLngBounds;
import org.maplibre.android.location.LocationComponent;

public final class MapLibreMap {

    // MapLibre's zoom limits; one zoom level is a world of 512 dp * 2^zoom.
    private static final double MIN_ZOOM = 0;
    private static final double MAX_ZOOM = 25.5;
    private static final double TILE_SIZE = 512;

    private final MapView view;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final LocationComponent locationComponent = new LocationComponent();
    private final List<OnCameraMoveListener> moveListeners = new ArrayList<>();
    private final List<OnCameraIdleListener> idleListeners = new ArrayList<>();
    private final List<OnMapClickListener> clickListeners = new ArrayList<>();
    private final List<Marker> markers = new ArrayList<>();
    private final List<Polyline> polylines = new ArrayList<>();
    private final List<Polygon> polygons = new ArrayList<>();
    private CameraPosition cameraPosition = new CameraPosition(new LatLng(0, 0), 0, 0, 0);
    private Style style;

    MapLibreMap(MapView view) {
        this.view = view;
    }

    /** Loading is asynchronous as in the real map: getStyle() is null until the callback runs. */
    public void setStyle(Style.Builder builder, Style.OnStyleLoaded callback) {
        style = null;
        Style loaded = new Style(builder.uri);
        handler.post(() -> {
            style = loaded;
            callback.onStyleLoaded(loaded);
        });
    }

    @Nullable
    public Style getStyle() {
        return style;
    }

    @NonNull
    public CameraPosition getCameraPosition() {
        return cameraPosition;
    }

    public double getMinZoomLevel() {
        return MIN_ZOOM;
    }

    public double getMaxZoomLevel() {
        return MAX_ZOOM;
    }

    public void moveCamera(@NonNull CameraUpdate update) {
        applyCamera(update);
    }

    /** Applied at once: there are no frames to animate. */
    public void animateCamera(@NonNull CameraUpdate update, int durationMs) {
        applyCamera(update);
    }

    /** Unset parts of the update (null target, negative zoom/tilt/bearing) keep the current value. */
    private void applyCamera(CameraUpdate update) {
        CameraPosition next = update.getCameraPosition(this);
        CameraPosition current = cameraPosition;
        double zoom = next.zoom < 0 ? current.zoom : next.zoom;
        cameraPosition = new CameraPosition(
                next.target != null ? next.target : current.target,
                Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, zoom)),
                next.tilt < 0 ? current.tilt : next.tilt,
                next.bearing < 0 ? current.bearing : next.bearing);
        // Both kinds of listener run before moveCamera or animateCamera returns. In MapLibre, idle
        // listeners are called only after the map has rendered and settled.
        for (OnCameraMoveListener listener : new ArrayList<>(moveListeners)) {
            listener.onCameraMove();
        }
        for (OnCameraIdleListener listener : new ArrayList<>(idleListeners)) {
            listener.onCameraIdle();
        }
    }

    /** The camera that fits the bounds into the view less the padding (left, top, right, bottom). */
    @NonNull
    public CameraPosition getCameraForLatLngBounds(@NonNull LatLngBounds bounds, @NonNull int[] padding) {
        float density = view.getResources().getDisplayMetrics().density;
        double width = Math.max(1, view.getWidth() - padding[0] - padding[2]) / density;
        double height = Math.max(1, view.getHeight() - padding[1] - padding[3]) / density;
        double north = mercatorY(bounds.getLatNorth());
        double south = mercatorY(bounds.getLatSouth());
        double lonSpan = (bounds.getLonEast() - bounds.getLonWest()) / 360;
        // The fit treats the map as north-up and flat and only copies the current tilt and
        // bearing. MapLibre fits the bounds with that tilt and bearing applied.
        double scale = Math.min(width / (TILE_SIZE * lonSpan), height / (TILE_SIZE * (south - north)));
        LatLng center = new LatLng(latitudeOf((north + south) / 2), (bounds.getLonEast() + bounds.getLonWest()) / 2);
        return new CameraPosition(center, Math.log(scale) / Math.log(2), cameraPosition.tilt, cameraPosition.bearing);
    }

    /** A tap at view pixel (x, y) becomes the point under it; listeners run until one consumes it. */
    void onTap(float x, float y) {
        double worldSize = TILE_SIZE * Math.pow(2, cameraPosition.zoom) * view.getResources().getDisplayMetrics().density;
        LatLng center = cameraPosition.target;
        double worldX = (center.getLongitude() + 180) / 360 * worldSize + x - view.getWidth() / 2.0;
        double worldY = mercatorY(center.getLatitude()) * worldSize + y - view.getHeight() / 2.0;
        LatLng point = new LatLng(latitudeOf(worldY / worldSize), worldX / worldSize * 360 - 180);
        for (OnMapClickListener listener : new ArrayList<>(clickListeners)) {
            if (listener.onMapClick(point)) {
                return;
            }
        }
    }

    /** Web Mercator y of a latitude, 0 at the north edge of the world and 1 at the south edge. */
    private static double mercatorY(double latitude) {
        double rad = Math.toRadians(latitude);
        return 0.5 - Math.log(Math.tan(Math.PI / 4 + rad / 2)) / (2 * Math.PI);
    }

    private static double latitudeOf(double mercatorY) {
        return Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * mercatorY))));
    }

    public void addOnCameraMoveListener(@NonNull OnCameraMoveListener listener) {
        moveListeners.add(listener);
    }

    public void addOnCameraIdleListener(@NonNull OnCameraIdleListener listener) {
        idleListeners.add(listener);
    }

    public void addOnMapClickListener(@NonNull OnMapClickListener listener) {
        clickListeners.add(listener);
    }

    @NonNull
    public Marker addMarker(@NonNull MarkerOptions options) {
        Marker marker = options.getMarker();
        marker.setMapLibreMap(this);
        markers.add(marker);
        return marker;
    }

    @NonNull
    public Polyline addPolyline(@NonNull PolylineOptions options) {
        Polyline polyline = options.getPolyline();
        polyline.setMapLibreMap(this);
        polylines.add(polyline);
        return polyline;
    }

    @NonNull
    public Polygon addPolygon(@NonNull PolygonOptions options) {
        Polygon polygon = options.getPolygon();
        polygon.setMapLibreMap(this);
        polygons.add(polygon);
        return polygon;
    }

    public void removeAnnotation(@NonNull Annotation annotation) {
        markers.remove(annotation);
        polylines.remove(annotation);
        polygons.remove(annotation);
    }

    @NonNull
    public List<Marker> getMarkers() {
        return new ArrayList<>(markers);
    }

    @NonNull
    public List<Polyline> getPolylines() {
        return new ArrayList<>(polylines);
    }

    @NonNull
    public List<Polygon> getPolygons() {
        return new ArrayList<>(polygons);
    }

    @NonNull
    public LocationComponent getLocationComponent() {
        return locationComponent;
    }

    public interface OnCameraMoveListener {
        void onCameraMove();
    }

    public interface OnCameraIdleListener {
        void onCameraIdle();
    }

    public interface OnMapClickListener {
        boolean onMapClick(@NonNull LatLng point);
    }
}
