/*
 * Stand-in for Google Play services location (com.google.android.gms.location), whose real
 * library needs the Play services app that no machine here has. It holds only what the app calls
 * and hands on to the platform LocationManager's GPS fixes. Task and ApiException come from the
 * real play-services-tasks and play-services-basement.
 * LocationSettingsRequest: the requests whose settings are checked; SettingsClient checks only
 * that the GPS provider is on, whatever they ask.
 */
package com.google.android.gms.location;

public class LocationSettingsRequest {

    public static class Builder {

        public Builder addLocationRequest(LocationRequest request) {
            return this;
        }

        public LocationSettingsRequest build() {
            return new LocationSettingsRequest();
        }
    }
}
