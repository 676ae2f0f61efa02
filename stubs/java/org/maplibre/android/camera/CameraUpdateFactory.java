// Stand-in for MapLibre (its real SDK needs a native renderer, which fails under Robolectric): the camera updates the screens ask for.
package org.maplibre.android.camera;

import androidx.annotation.NonNull;

import org.maplibre.android.geometry.LatLng;
import org.maplibre.android.geometry.LatLngBounds;

/** A null target or a negative zoom/tilt/bearing leaves that part of the camera as it is. */
public final class CameraUpdateFactory {

    private CameraUpdateFactory() {
    }

    public static CameraUpdate newCameraPosition(@NonNull CameraPosition cameraPosition) {
        return map -> cameraPosition;
    }

    public static CameraUpdate newLatLng(@NonNull LatLng latLng) {
        return map -> new CameraPosition(latLng, -1, -1, -1);
    }

    public static CameraUpdate newLatLngZoom(@NonNull LatLng latLng, double zoom) {
        return map -> new CameraPosition(latLng, zoom, -1, -1);
    }

    public static CameraUpdate newLatLngBounds(@NonNull LatLngBounds bounds, int padding) {
        return map -> map.getCameraForLatLngBounds(bounds, new int[] {padding, padding, padding, padding});
    }

    public static CameraUpdate zoomIn() {
        return map -> new CameraPosition(null, map.getCameraPosition().zoom + 1, -1, -1);
    }

    public static CameraUpdate zoomOut() {
        return map -> new CameraPosition(null, map.getCameraPosition().zoom - 1, -1, -1);
    }
}
