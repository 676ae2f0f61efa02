// Stand-in for MapLibre (its real SDK needs a native renderer, which fails under Robolectric): describes a line to add; colour and width are not kept, as nothing is drawn.
package org.maplibre.android.annotations;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

import org.maplibre.android.geometry.LatLng;

public final class PolylineOptions {

    private final List<LatLng> points = new ArrayList<>();

    @NonNull
    public PolylineOptions addAll(@NonNull Iterable<LatLng> points) {
        for (LatLng point : points) {
            this.points.add(point);
        }
        return this;
    }

    @NonNull
    public PolylineOptions color(int color) {
        return this;
    }

    @NonNull
    public PolylineOptions width(float width) {
        return this;
    }

    @NonNull
    public Polyline getPolyline() {
        return new Polyline(new ArrayList<>(points));
    }
}
