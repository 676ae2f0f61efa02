// Stand-in for MapLibre (its real SDK needs a native renderer, which fails under Robolectric): a camera change, resolved against the map it is applied to.
package org.maplibre.android.camera;

import androidx.annotation.NonNull;

import org.maplibre.android.maps.MapLibreMap;

public interface CameraUpdate {
    CameraPosition getCameraPosition(@NonNull MapLibreMap maplibreMap);
}
