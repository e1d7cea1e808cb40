/*
 * Stand-in for Google Play services location (com.google.android.gms.location), whose real
 * library needs the Play services app that no machine here has. It holds only what the app calls
 * and hands on to the platform LocationManager's GPS fixes. Task and ApiException come from the
 * real play-services-tasks and play-services-basement.
 * LocationResult: the fixes of one update.
 */
package com.google.android.gms.location;

import android.location.Location;

import java.util.List;

public class LocationResult {

    private final List<Location> locations;

    LocationResult(List<Location> locations) {
        this.locations = locations;
    }

    /** The newest fix, or null when there is none. */
    public Location getLastLocation() {
        return locations.isEmpty() ? null : locations.get(locations.size() - 1);
    }
}
