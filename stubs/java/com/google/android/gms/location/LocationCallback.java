// Stand-in for Play services location (it needs Google Play services, absent here): receives the locations of requestLocationUpdates.
package com.google.android.gms.location;

import androidx.annotation.NonNull;

public abstract class LocationCallback {

    public void onLocationResult(@NonNull LocationResult result) {
    }
}
