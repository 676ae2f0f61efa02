// Stand-in for MapLibre (its real SDK needs a native renderer, which fails under Robolectric): a line kept by the map (its points); nothing is drawn.
package org.maplibre.android.annotations;

import androidx.annotation.NonNull;

import java.util.List;

import org.maplibre.android.geometry.LatLng;

public final class Polyline extends Annotation {

    private final List<LatLng> points;

    Polyline(List<LatLng> points) {
        this.points = points;
    }

    @NonNull
    public List<LatLng> getPoints() {
        return points;
    }
}
