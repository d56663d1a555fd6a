// Stand-in for RemoteServiceWrapper of the Facebook SDK (not served by the registry): hands app
// events to the Facebook app's service on the device. There is no Facebook app here, so nothing
// is sent.
package com.facebook.appevents.ondeviceprocessing;

import com.facebook.appevents.e_2;

import java.util.List;

public final class RemoteServiceWrapper {
    private RemoteServiceWrapper() {
    }

    public static void sendCustomEvents(String applicationId, List<e_2> appEvents) {
    }
}
