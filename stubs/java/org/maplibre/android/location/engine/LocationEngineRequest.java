// Stand-in for MapLibre (its real SDK needs a native renderer, which fails under Robolectric): the location layer's engine request; not kept, as the stand-in layer runs no location engine.
package org.maplibre.android.location.engine;

import androidx.annotation.NonNull;

public class LocationEngineRequest {

    public static final int PRIORITY_HIGH_ACCURACY = 0;

    public static final class Builder {

        public Builder(long interval) {
        }

        @NonNull
        public Builder setFastestInterval(long interval) {
            return this;
        }

        @NonNull
        public Builder setPriority(int priority) {
            return this;
        }

        @NonNull
        public LocationEngineRequest build() {
            return new LocationEngineRequest();
        }
    }
}
