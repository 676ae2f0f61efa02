// Stand-in for MapLibre (its real SDK needs a native renderer, which fails under Robolectric): styling of the location layer; not kept, as nothing is drawn.
package org.maplibre.android.location;

import android.content.Context;

import androidx.annotation.NonNull;

public class LocationComponentOptions {

    @NonNull
    public static Builder builder(@NonNull Context context) {
        return new Builder();
    }

    public static class Builder {

        @NonNull
        public Builder pulseEnabled(boolean pulseEnabled) {
            return this;
        }

        @NonNull
        public Builder pulseColor(int pulseColor) {
            return this;
        }

        @NonNull
        public Builder foregroundTintColor(int color) {
            return this;
        }

        @NonNull
        public LocationComponentOptions build() {
            return new LocationComponentOptions();
        }
    }
}
