// Stand-in for InstrumentUtility of the Facebook SDK (not served by the registry), which keeps the
// SDK's crash and ANR reports as files. The stand-in keeps no reports, so deleteFile finds nothing
// to delete and answers false.
package com.facebook.internal.instrument;

public final class InstrumentUtility {

    private InstrumentUtility() {
    }

    public static boolean deleteFile(String fileName) {
        return false;
    }
}
