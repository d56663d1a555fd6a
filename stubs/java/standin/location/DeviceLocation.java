// Stand-in for the device's location as Play services' fused location provider reports it.
// Written for this project.
package standin.location;

import android.location.Location;

/**
 * The location the stand-in fused client answers with. A run sets it with {@link #set}, or with the
 * system property {@code stubs.location} ("latitude,longitude", e.g. "40.7128,-74.0060"); unset, the
 * client answers "no location known" (null), as Play services does on a device without a fix.
 */
public final class DeviceLocation {
    public static final String PROPERTY = "stubs.location";

    private static Location location;

    private DeviceLocation() {
    }

    public static synchronized void set(double latitude, double longitude) {
        Location l = new Location("fused");
        l.setLatitude(latitude);
        l.setLongitude(longitude);
        l.setAccuracy(20f);
        l.setTime(System.currentTimeMillis());
        location = l;
    }

    public static synchronized void clear() {
        location = null;
    }

    /**
     * A copy of the set location (or of the one the system property names), or null.
     */
    public static synchronized Location get() {
        if (location == null) {
            String value = System.getProperty(PROPERTY);
            if (value != null && value.contains(",")) {
                String[] parts = value.split(",");
                set(Double.parseDouble(parts[0].trim()), Double.parseDouble(parts[1].trim()));
            }
        }
        return location == null ? null : new Location(location);
    }
}
