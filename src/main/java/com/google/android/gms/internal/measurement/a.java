package com.google.android.gms.internal.measurement;

/**
 * The app's own merged helper for log messages (it only sits in this package, it is not part of
 * Play services).
 */
public final class a {

    private a() {
    }

    /**
     * Appends the error's message to the prefix: "syncSingle: error syncing forecast location, "
     * + message.
     */
    public static String y(Throwable error, StringBuilder prefix) {
        prefix.append(error.getMessage());
        return prefix.toString();
    }
}
