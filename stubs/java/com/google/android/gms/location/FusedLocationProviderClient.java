/*
 * Stand-in for Google Play services location (com.google.android.gms.location), whose real
 * library needs the Play services app that no machine here has. It holds only what the app calls
 * and hands on to the platform LocationManager's GPS fixes. Task and ApiException come from the
 * real play-services-tasks and play-services-basement.
 * FusedLocationProviderClient: location updates from the GPS provider, delivered to a
 * LocationCallback on the given looper.
 */
package com.google.android.gms.location;

import android.content.Context;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class FusedLocationProviderClient {

    /** Like the real service, a callback is registered once, whichever client registered it. */
    private static final Map<LocationCallback, LocationListener> LISTENERS = new HashMap<>();

    private final LocationManager locationManager;

    FusedLocationProviderClient(Context context) {
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    public Task<Void> requestLocationUpdates(LocationRequest request, LocationCallback callback, Looper looper) {
        try {
            removeListener(callback);
            LocationListener listener = location ->
                    callback.onLocationResult(new LocationResult(Collections.singletonList(location)));
            locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, request.getInterval(), 0f,
                    listener, looper != null ? looper : Looper.getMainLooper());
            LISTENERS.put(callback, listener);
            return Tasks.forResult(null);
        } catch (SecurityException e) {
            return Tasks.forException(e);
        }
    }

    public Task<Void> removeLocationUpdates(LocationCallback callback) {
        removeListener(callback);
        return Tasks.forResult(null);
    }

    private void removeListener(LocationCallback callback) {
        LocationListener listener = LISTENERS.remove(callback);
        if (listener != null) {
            locationManager.removeUpdates(listener);
        }
    }
}
