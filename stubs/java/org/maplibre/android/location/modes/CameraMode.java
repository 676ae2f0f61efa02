// Stand-in for MapLibre (its real SDK needs a native renderer, which fails under Robolectric): the location layer's camera modes (MapLibre's values).
package org.maplibre.android.location.modes;

public final class CameraMode {

    public static final int NONE = 0x00000008;

    private CameraMode() {
    }
}
