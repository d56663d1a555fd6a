// Stand-in for a piece of the ExoPlayer copy bundled (under obfuscated names) in the AppLovin SDK,
// which is not served: the stand-in plays no media, so no player event ever reaches it.
package com.applovin.exoplayer2.d;

/** A DRM session listener; a sends it events. */
public interface g_2 {
    final class a {
        public static void e(a dispatcher, g_2 listener, Exception error) {
        }
    }
}
