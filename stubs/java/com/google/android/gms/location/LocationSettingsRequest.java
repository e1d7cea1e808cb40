/*
 * Stand-in for Google Play services location (com.google.android.gms.location), whose real
 * library needs the Play services app that no machine here has. It holds only what the app calls
 * and hands on to the platform LocationManager's GPS fixes. Task and ApiException come from the
 * real play-services-tasks and play-services-basement.
 * LocationSettingsRequest: the requests whose settings are checked.
 */
package com.google.android.gms.location;

import java.util.ArrayList;
import java.util.List;

public class LocationSettingsRequest {

    private final List<LocationRequest> requests;

    private LocationSettingsRequest(List<LocationRequest> requests) {
        this.requests = requests;
    }

    public static class Builder {
        private final List<LocationRequest> requests = new ArrayList<>();

        public Builder addLocationRequest(LocationRequest request) {
            requests.add(request);
            return this;
        }

        public LocationSettingsRequest build() {
            return new LocationSettingsRequest(requests);
        }
    }
}
