// Stand-in for a piece of the ExoPlayer copy bundled (under obfuscated names) in the AppLovin SDK,
// which is not served: the stand-in plays no media, so no player event ever reaches it.
package com.applovin.exoplayer2.m;

/** A video size carried by a player event. */
public final class o_2 {
}
