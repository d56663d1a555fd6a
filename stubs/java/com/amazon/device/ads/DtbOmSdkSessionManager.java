// Stand-in for DtbOmSdkSessionManager of Amazon APS, which is not served: the Open Measurement
// session of an APS ad. The stand-in serves no APS ads and measures nothing, so marking a view
// as a friendly obstruction does nothing.
package com.amazon.device.ads;

import android.view.View;

import com.iab.omid.library.amazon.adsession.FriendlyObstructionPurpose;

public class DtbOmSdkSessionManager {

    public static void c(DtbOmSdkSessionManager manager, View view, FriendlyObstructionPurpose purpose) {
    }
}
