// Stand-in for MapLibre (its real SDK needs a native renderer, which fails under Robolectric): a marker kept by the map (position, title, icon); nothing is drawn.
package org.maplibre.android.annotations;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import org.maplibre.android.geometry.LatLng;

public class Marker extends Annotation {

    private final LatLng position;
    private final String title;
    private final Icon icon;

    Marker(LatLng position, String title, Icon icon) {
        this.position = position;
        this.title = title;
        this.icon = icon;
    }

    @NonNull
    public LatLng getPosition() {
        return position;
    }

    @Nullable
    public String getTitle() {
        return title;
    }

    @Nullable
    public Icon getIcon() {
        return icon;
    }
}
