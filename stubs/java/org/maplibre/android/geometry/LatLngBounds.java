// Stand-in for MapLibre (its real SDK needs a native renderer, which fails under Robolectric): the box around a set of points.
package org.maplibre.android.geometry;

import androidx.annotation.NonNull;

public final class LatLngBounds {

    private final double latNorth;
    private final double latSouth;
    private final double lonEast;
    private final double lonWest;

    private LatLngBounds(double latNorth, double lonEast, double latSouth, double lonWest) {
        this.latNorth = latNorth;
        this.lonEast = lonEast;
        this.latSouth = latSouth;
        this.lonWest = lonWest;
    }

    public double getLatNorth() {
        return latNorth;
    }

    public double getLatSouth() {
        return latSouth;
    }

    public double getLonEast() {
        return lonEast;
    }

    public double getLonWest() {
        return lonWest;
    }

    public static final class Builder {

        private double north = -90;
        private double south = 90;
        private double east = -180;
        private double west = 180;

        @NonNull
        public Builder include(@NonNull LatLng latLng) {
            north = Math.max(north, latLng.getLatitude());
            south = Math.min(south, latLng.getLatitude());
            east = Math.max(east, latLng.getLongitude());
            west = Math.min(west, latLng.getLongitude());
            return this;
        }

        @NonNull
        public LatLngBounds build() {
            // This builds even from fewer than two points (none gives north -90 and south 90, an
            // inverted box), while MapLibre throws InvalidLatLngBoundsException.
            return new LatLngBounds(north, east, south, west);
        }
    }
}
