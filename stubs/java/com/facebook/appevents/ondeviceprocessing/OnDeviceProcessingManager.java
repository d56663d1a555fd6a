// Stand-in for OnDeviceProcessingManager of the Facebook SDK (not served by the registry): sends app
// events to the Facebook app on the device. The app names only the class (as the crash-shield key).
package com.facebook.appevents.ondeviceprocessing;

public final class OnDeviceProcessingManager {
    private OnDeviceProcessingManager() {
    }
}
