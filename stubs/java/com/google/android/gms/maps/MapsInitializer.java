// Stand-in for com.google.android.gms.maps.MapsInitializer of Play services maps
// (play-services-maps 20.1.0). Play services itself is not on these machines, so the real
// initializer can't load a renderer; this one takes the real class's place on the class path and
// reports the renderer asked for, on the main thread, as the real one reports the renderer used.
// Written for this project; only the members the app calls.
package com.google.android.gms.maps;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class MapsInitializer {

    public enum Renderer {
        LEGACY,
        LATEST
    }

    private MapsInitializer() {
    }

    /** Returns 0 (ConnectionResult.SUCCESS): the stand-in map needs nothing to start. */
    public static synchronized int initialize(Context context, Renderer preferredRenderer,
            OnMapsSdkInitializedCallback callback) {
        final Renderer renderer = preferredRenderer == null ? Renderer.LATEST : preferredRenderer;
        if (callback != null) {
            new Handler(Looper.getMainLooper()).post(() -> callback.onMapsSdkInitialized(renderer));
        }
        return 0;
    }
}
