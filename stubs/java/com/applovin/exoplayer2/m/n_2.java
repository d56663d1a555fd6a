// Stand-in for a piece of the ExoPlayer copy bundled (under obfuscated names) in the AppLovin SDK,
// which is not served: the stand-in plays no media, so no player event ever reaches it.
package com.applovin.exoplayer2.m;

import com.applovin.exoplayer2.c.h_2;
import com.applovin.exoplayer2.v_2;

/** A video renderer listener; a sends it events. */
public interface n_2 {
    final class a {
        public static void e(a dispatcher, v_2 format, h_2 evaluation) {
        }
    }
}
