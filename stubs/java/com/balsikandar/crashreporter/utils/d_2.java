// Stand-in for a file helper of the CrashReporter library (obfuscated name d_2; the registry does
// not serve the library). Written from the app's calls: a() is the folder the crash reports are
// kept in.
package com.balsikandar.crashreporter.utils;

import java.io.File;

public final class d_2 {
    private d_2() {
    }

    public static String a() {
        return new File(System.getProperty("java.io.tmpdir"), "crashReports").getPath();
    }
}
