// Stand-in for MapLibre (its real SDK needs a native renderer, which fails under Robolectric): callback of MapView.getMapAsync.
package org.maplibre.android.maps;

import androidx.annotation.NonNull;

public interface OnMapReadyCallback {
    void onMapReady(@NonNull MapLibreMap mapLibreMap);
}
