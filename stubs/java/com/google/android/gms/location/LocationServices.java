// Stand-in for com.google.android.gms.location.LocationServices of Play services location
// (play-services-location). Play services itself is not on these machines, so the real fused
// location client never gets an answer; this class takes the real one's place on the class path and
// hands out a client that answers with the location a run sets (standin.location.DeviceLocation).
// Written for this project; only the members the app calls.
package com.google.android.gms.location;

import android.app.Activity;
import android.content.Context;

import standin.location.StandInFusedLocationClient;

public class LocationServices {

    private LocationServices() {
    }

    public static FusedLocationProviderClient getFusedLocationProviderClient(Context context) {
        return new StandInFusedLocationClient();
    }

    public static FusedLocationProviderClient getFusedLocationProviderClient(Activity activity) {
        return new StandInFusedLocationClient();
    }
}
