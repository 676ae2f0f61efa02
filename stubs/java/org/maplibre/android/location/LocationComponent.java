// Stand-in for MapLibre (its real SDK needs a native renderer, which fails under Robolectric): the user-location layer; it keeps its switches and the last forced location, draws nothing and does not move the camera.
package org.maplibre.android.location;

import android.location.Location;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class LocationComponent {

    private boolean enabled;
    private int cameraMode;
    private int renderMode;
    private Location lastKnownLocation;

    /**
     * The body is empty, so the other calls work without activation here, while MapLibre throws
     * LocationComponentNotInitializedException from them until this has run.
     */
    public void activateLocationComponent(@NonNull LocationComponentActivationOptions options) {
    }

    public boolean isLocationComponentEnabled() {
        return enabled;
    }

    public void setLocationComponentEnabled(boolean isEnabled) {
        this.enabled = isEnabled;
    }

    public int getCameraMode() {
        return cameraMode;
    }

    public void setCameraMode(int cameraMode) {
        this.cameraMode = cameraMode;
    }

    public int getRenderMode() {
        return renderMode;
    }

    public void setRenderMode(int renderMode) {
        this.renderMode = renderMode;
    }

    public void forceLocationUpdate(@Nullable Location location) {
        this.lastKnownLocation = location;
    }

    @Nullable
    public Location getLastKnownLocation() {
        return lastKnownLocation;
    }
}
