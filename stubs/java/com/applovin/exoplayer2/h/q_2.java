// Stand-in for a piece of the ExoPlayer copy bundled (under obfuscated names) in the AppLovin SDK,
// which is not served: the stand-in plays no media, so no player event ever reaches it.
package com.applovin.exoplayer2.h;

/** A media source listener; a sends it events. */
public interface q_2 {
    final class a {
        public static void d(a dispatcher, q_2 listener, m_2 load) {
        }
    }
}
