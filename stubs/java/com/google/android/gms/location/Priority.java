// Stand-in for Play services location (it needs Google Play services, absent here): location request priorities (Play services' values).
package com.google.android.gms.location;

public final class Priority {

    public static final int PRIORITY_HIGH_ACCURACY = 100;

    private Priority() {
    }
}
