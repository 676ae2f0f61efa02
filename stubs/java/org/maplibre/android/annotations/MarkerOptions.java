// Stand-in for MapLibre (its real SDK needs a native renderer, which fails under Robolectric): describes a marker to add; the snippet (info-window text) is not kept, as nothing is drawn.
package org.maplibre.android.annotations;

import androidx.annotation.NonNull;

import org.maplibre.android.geometry.LatLng;

public final class MarkerOptions {

    private LatLng position;
    private String title;
    private Icon icon;

    @NonNull
    public MarkerOptions position(LatLng position) {
        this.position = position;
        return this;
    }

    @NonNull
    public MarkerOptions title(String title) {
        this.title = title;
        return this;
    }

    @NonNull
    public MarkerOptions snippet(String snippet) {
        return this;
    }

    @NonNull
    public MarkerOptions icon(Icon icon) {
        this.icon = icon;
        return this;
    }

    @NonNull
    public Marker getMarker() {
        return new Marker(position, title, icon);
    }
}
