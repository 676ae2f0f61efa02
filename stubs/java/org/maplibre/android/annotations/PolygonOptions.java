// Stand-in for MapLibre (its real SDK needs a native renderer, which fails under Robolectric): describes a polygon to add; colours are not kept, as nothing is drawn.
package org.maplibre.android.annotations;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

import org.maplibre.android.geometry.LatLng;

public final class PolygonOptions {

    private final List<LatLng> points = new ArrayList<>();

    @NonNull
    public PolygonOptions addAll(@NonNull Iterable<LatLng> points) {
        for (LatLng point : points) {
            this.points.add(point);
        }
        return this;
    }

    @NonNull
    public PolygonOptions fillColor(int color) {
        return this;
    }

    @NonNull
    public PolygonOptions strokeColor(int color) {
        return this;
    }

    @NonNull
    public Polygon getPolygon() {
        return new Polygon(new ArrayList<>(points));
    }
}
