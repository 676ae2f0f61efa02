// Stand-in for Play services location (it needs Google Play services, absent here): what a caller asks of location updates, with the builder and the older setters the code uses.
package com.google.android.gms.location;

import androidx.annotation.NonNull;

public final class LocationRequest {

    @Deprecated
    public static final int PRIORITY_HIGH_ACCURACY = Priority.PRIORITY_HIGH_ACCURACY;

    private int priority;
    private long interval;
    private long fastestInterval;
    private float smallestDisplacement;

    private LocationRequest(int priority, long interval, long fastestInterval) {
        this.priority = priority;
        this.interval = interval;
        this.fastestInterval = fastestInterval;
    }

    /** Play services' defaults: balanced power (102), every hour, at most every 10 minutes. */
    @Deprecated
    @NonNull
    public static LocationRequest create() {
        return new LocationRequest(102, 3_600_000L, 600_000L);
    }

    public int getPriority() {
        return priority;
    }

    @Deprecated
    @NonNull
    public LocationRequest setPriority(int priority) {
        // Any value is kept here, while Play services throws IllegalArgumentException for a value
        // that is not a Priority constant.
        this.priority = priority;
        return this;
    }

    public long getInterval() {
        return interval;
    }

    @Deprecated
    @NonNull
    public LocationRequest setInterval(long millis) {
        // A negative interval is kept here, while Play services rejects it with
        // IllegalArgumentException.
        this.interval = millis;
        return this;
    }

    public long getFastestInterval() {
        return fastestInterval;
    }

    @Deprecated
    @NonNull
    public LocationRequest setFastestInterval(long millis) {
        this.fastestInterval = millis;
        return this;
    }

    public float getSmallestDisplacement() {
        return smallestDisplacement;
    }

    @Deprecated
    @NonNull
    public LocationRequest setSmallestDisplacement(float meters) {
        this.smallestDisplacement = meters;
        return this;
    }

    public static final class Builder {

        private final int priority;
        private final long intervalMillis;
        private long minUpdateIntervalMillis;

        public Builder(int priority, long intervalMillis) {
            this.priority = priority;
            this.intervalMillis = intervalMillis;
            this.minUpdateIntervalMillis = intervalMillis;
        }

        @NonNull
        public Builder setMinUpdateIntervalMillis(long minUpdateIntervalMillis) {
            this.minUpdateIntervalMillis = minUpdateIntervalMillis;
            return this;
        }

        @NonNull
        public LocationRequest build() {
            return new LocationRequest(priority, intervalMillis, minUpdateIntervalMillis);
        }
    }
}
