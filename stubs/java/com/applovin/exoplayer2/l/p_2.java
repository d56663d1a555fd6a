// Stand-in for a piece of the ExoPlayer copy bundled (under obfuscated names) in the AppLovin SDK,
// which is not served: the stand-in plays no media, so no player event ever reaches it.
package com.applovin.exoplayer2.l;

/** A set of listeners: a is an event sent to each, b is run once the events of an iteration are sent. */
public final class p_2 {

    public interface a {
        void invoke(Object listener);
    }

    public interface b {
        void invoke(Object listener, m_2 flags);
    }
}
