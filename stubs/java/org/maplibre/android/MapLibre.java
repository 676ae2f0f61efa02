// Stand-in for MapLibre (its real SDK needs a native renderer, which fails under Robolectric): the singleton the screens initialise.
package org.maplibre.android;

import android.content.Context;

public final class MapLibre {

    private static MapLibre instance;

    private MapLibre() {
    }

    public static synchronized MapLibre getInstance(Context context) {
        // The context is ignored here, unlike MapLibre's getInstance, which sets the library up
        // with it.
        if (instance == null) {
            instance = new MapLibre();
        }
        return instance;
    }
}
