// Stand-in for Play services location (it needs Google Play services, absent here): the success result of SettingsClient.checkLocationSettings.
package com.google.android.gms.location;

public class LocationSettingsResponse {

    LocationSettingsResponse() {
    }
}
