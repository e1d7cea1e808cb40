/*
 * Checks whether location is set up for GPS fixes and, when it is not, opens the system location
 * settings screen for the user.
 */
package com.jalbelio.pssassetmanagement.utils;

import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.provider.Settings;

public class GpsUtils {


    public static boolean isGpsEnabled(Context context) {
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        boolean isGpsProviderEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        // A missing setting reads as LOCATION_MODE_OFF, so the check returns false instead of
        // throwing.
        int locationMode = Settings.Secure.getInt(context.getContentResolver(), Settings.Secure.LOCATION_MODE,
                Settings.Secure.LOCATION_MODE_OFF);
        // Both the GPS provider and high-accuracy mode must be on; device-only or battery-saving
        // modes give false.
        final boolean isHighAccuracyLocationEnabled = locationMode == Settings.Secure.LOCATION_MODE_HIGH_ACCURACY;
        return isGpsProviderEnabled && isHighAccuracyLocationEnabled;
    }

    public static void enableGps(Context context) {
        Intent gpsOptionsIntent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        context.startActivity(gpsOptionsIntent);
    }

}
