// Stand-in for Play services location (it needs Google Play services, absent here): the location settings a caller needs; the stand-in SettingsClient only checks that location is on, so nothing is kept.
package com.google.android.gms.location;

import androidx.annotation.NonNull;

public final class LocationSettingsRequest {

    public static final class Builder {

        @NonNull
        public Builder addLocationRequest(@NonNull LocationRequest request) {
            return this;
        }

        @NonNull
        public Builder setAlwaysShow(boolean show) {
            return this;
        }

        @NonNull
        public LocationSettingsRequest build() {
            return new LocationSettingsRequest();
        }
    }
}
