// Stand-in for MapLibre (its real SDK needs a native renderer, which fails under Robolectric): the location layer's render modes (MapLibre's values).
package org.maplibre.android.location.modes;

public final class RenderMode {

    public static final int COMPASS = 0x00000004;

    private RenderMode() {
    }
}
