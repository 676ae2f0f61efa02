// Stand-in for MapLibre (its real SDK needs a native renderer, which fails under Robolectric): the camera state, with MapLibre's public fields.
package org.maplibre.android.camera;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import org.maplibre.android.geometry.LatLng;

public final class CameraPosition {

    @Nullable
    public final LatLng target;
    public final double zoom;
    public final double tilt;
    public final double bearing;

    public CameraPosition(@Nullable LatLng target, double zoom, double tilt, double bearing) {
        this.target = target;
        this.zoom = zoom;
        this.tilt = tilt;
        this.bearing = bearing;
    }

    /** As in MapLibre, parts left unset (null target, -1) keep the map's current value. */
    public static final class Builder {

        private LatLng target;
        private double zoom = -1;

        @NonNull
        public Builder target(@Nullable LatLng location) {
            this.target = location;
            return this;
        }

        @NonNull
        public Builder zoom(double zoom) {
            this.zoom = zoom;
            return this;
        }

        @NonNull
        public CameraPosition build() {
            return new CameraPosition(target, zoom, -1, -1);
        }
    }
}
