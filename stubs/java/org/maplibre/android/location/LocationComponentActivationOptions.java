// Stand-in for MapLibre (its real SDK needs a native renderer, which fails under Robolectric): activation settings of the location layer; not kept, as the stand-in layer runs no location engine.
package org.maplibre.android.location;

import android.content.Context;

import androidx.annotation.NonNull;

import org.maplibre.android.location.engine.LocationEngineRequest;
import org.maplibre.android.maps.Style;

public class LocationComponentActivationOptions {

    @NonNull
    public static Builder builder(@NonNull Context context, @NonNull Style style) {
        return new Builder();
    }

    public static class Builder {

        @NonNull
        public Builder useDefaultLocationEngine(boolean useDefaultLocationEngine) {
            return this;
        }

        @NonNull
        public Builder locationComponentOptions(LocationComponentOptions options) {
            return this;
        }

        @NonNull
        public Builder locationEngineRequest(LocationEngineRequest request) {
            return this;
        }

        @NonNull
        public LocationComponentActivationOptions build() {
            return new LocationComponentActivationOptions();
        }
    }
}
