/*
 * Stand-in for Google Play services location (com.google.android.gms.location), whose real
 * library needs the Play services app that no machine here has. It holds only what the app calls
 * and hands on to the platform LocationManager's GPS fixes. Task and ApiException come from the
 * real play-services-tasks and play-services-basement.
 * LocationRequest: how often updates are wanted. The interval is what LocationManager is asked
 * for; the GPS provider gives the other settings no meaning, so they are taken and dropped.
 */
package com.google.android.gms.location;

public class LocationRequest {

    public static final int PRIORITY_HIGH_ACCURACY = Priority.PRIORITY_HIGH_ACCURACY;

    private long interval = 3600000;

    public static LocationRequest create() {
        return new LocationRequest();
    }

    long getInterval() {
        return interval;
    }

    public LocationRequest setInterval(long millis) {
        interval = millis;
        return this;
    }

    public LocationRequest setFastestInterval(long millis) {
        return this;
    }

    public LocationRequest setMaxWaitTime(long millis) {
        return this;
    }

    public LocationRequest setPriority(int priority) {
        return this;
    }
}
