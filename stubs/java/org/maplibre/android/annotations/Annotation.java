// Stand-in for MapLibre (its real SDK needs a native renderer, which fails under Robolectric): base of what is added to the map; remove() takes it off again.
package org.maplibre.android.annotations;

import androidx.annotation.NonNull;

import org.maplibre.android.maps.MapLibreMap;

public abstract class Annotation {

    private MapLibreMap maplibreMap;

    public void setMapLibreMap(@NonNull MapLibreMap maplibreMap) {
        this.maplibreMap = maplibreMap;
    }

    public void remove() {
        if (maplibreMap != null) {
            maplibreMap.removeAnnotation(this);
        }
    }
}
