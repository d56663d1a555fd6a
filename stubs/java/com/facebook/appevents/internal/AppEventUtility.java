// Stand-in for AppEventUtility of the Facebook SDK (not served by the registry). Written from the
// app's calls: bytesToHex writes bytes as lowercase hexadecimal, two digits a byte.
package com.facebook.appevents.internal;

public final class AppEventUtility {
    private AppEventUtility() {
    }

    public static String bytesToHex(byte[] bytes) {
        StringBuilder builder = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            builder.append(String.format("%02x", b));
        }
        return builder.toString();
    }
}
