// Stand-in for the fused location client of Play services location (FusedLocationProviderClient):
// answers at once with the location a run sets in DeviceLocation. Written for this project.
package standin.location;

import android.app.PendingIntent;
import android.location.Location;
import android.os.Looper;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.internal.ApiKey;
import com.google.android.gms.location.CurrentLocationRequest;
import com.google.android.gms.location.DeviceOrientationListener;
import com.google.android.gms.location.DeviceOrientationRequest;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LastLocationRequest;
import com.google.android.gms.location.LocationAvailability;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.tasks.CancellationToken;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.concurrent.Executor;

/**
 * Last and current location are both DeviceLocation's (null when none is set). The app calls
 * nothing else; every other call fails its task.
 */
public final class StandInFusedLocationClient implements FusedLocationProviderClient {

    @Override
    public Task<Location> getLastLocation() {
        return Tasks.forResult(DeviceLocation.get());
    }

    @Override
    public Task<Location> getLastLocation(LastLocationRequest request) {
        // The request's limits are ignored, unlike Play services, which applies them, such as the
        // location's maximum age.
        return Tasks.forResult(DeviceLocation.get());
    }

    @Override
    public Task<Location> getCurrentLocation(int priority, CancellationToken token) {
        // The priority and token are ignored and the task completes at once, whereas Play services
        // computes a fresh fix at that priority and cancels the task when the token is cancelled.
        return Tasks.forResult(DeviceLocation.get());
    }

    @Override
    public Task<Location> getCurrentLocation(CurrentLocationRequest request, CancellationToken token) {
        return Tasks.forResult(DeviceLocation.get());
    }

    @Override
    public Task<LocationAvailability> getLocationAvailability() {
        return unsupported();
    }

    @Override
    public Task<Void> requestLocationUpdates(LocationRequest request, Executor executor, LocationListener listener) {
        // Play services would register the listener and keep reporting locations until removed.
        return unsupported();
    }

    @Override
    public Task<Void> requestLocationUpdates(LocationRequest request, LocationListener listener, Looper looper) {
        return unsupported();
    }

    @Override
    public Task<Void> requestLocationUpdates(LocationRequest request, LocationCallback callback, Looper looper) {
        return unsupported();
    }

    @Override
    public Task<Void> requestLocationUpdates(LocationRequest request, Executor executor, LocationCallback callback) {
        return unsupported();
    }

    @Override
    public Task<Void> requestLocationUpdates(LocationRequest request, PendingIntent pendingIntent) {
        return unsupported();
    }

    @Override
    public Task<Void> removeLocationUpdates(LocationListener listener) {
        return unsupported();
    }

    @Override
    public Task<Void> removeLocationUpdates(LocationCallback callback) {
        return unsupported();
    }

    @Override
    public Task<Void> removeLocationUpdates(PendingIntent pendingIntent) {
        return unsupported();
    }

    @Override
    public Task<Void> flushLocations() {
        return unsupported();
    }

    @Override
    public Task<Void> setMockMode(boolean isMockMode) {
        return unsupported();
    }

    @Override
    public Task<Void> setMockLocation(Location mockLocation) {
        return unsupported();
    }

    @Override
    public Task<Void> requestDeviceOrientationUpdates(DeviceOrientationRequest request, Executor executor,
            DeviceOrientationListener listener) {
        return unsupported();
    }

    @Override
    public Task<Void> requestDeviceOrientationUpdates(DeviceOrientationRequest request,
            DeviceOrientationListener listener, Looper looper) {
        return unsupported();
    }

    @Override
    public Task<Void> removeDeviceOrientationUpdates(DeviceOrientationListener listener) {
        return unsupported();
    }

    @Override
    public ApiKey<Api.ApiOptions.NoOptions> getApiKey() {
        // Null here, while Play services returns a key for the location API.
        return null;
    }

    private static <T> Task<T> unsupported() {
        return Tasks.forException(new UnsupportedOperationException("not available in the stand-in"));
    }
}
