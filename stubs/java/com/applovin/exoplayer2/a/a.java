// Stand-in for a piece of the ExoPlayer copy bundled (under obfuscated names) in the AppLovin SDK,
// which is not served: the stand-in plays no media, so no player event ever reaches it.
package com.applovin.exoplayer2.a;

import com.applovin.exoplayer2.ab;
import com.applovin.exoplayer2.ac;
import com.applovin.exoplayer2.ak;
import com.applovin.exoplayer2.am;
import com.applovin.exoplayer2.an;
import com.applovin.exoplayer2.g.a_2;
import com.applovin.exoplayer2.h.m_2;

/** The analytics collector: each static method hands one player event to a listener. */
public class a {

    public static void g(b.a eventTime, ak value, b listener) {
    }

    public static void L(b.a eventTime, com.applovin.exoplayer2.m.o_2 value, b listener) {
    }

    public static void W(b.a eventTime, am value, b listener) {
    }

    public static void V(b.a eventTime, m_2 value, b listener) {
    }

    public static void S(b.a eventTime, a_2 value, b listener) {
    }

    public static void B(b.a eventTime, ac value, b listener) {
    }

    public static void u(b.a eventTime, an.a value, b listener) {
    }

    public static void n(b.a eventTime, ab value, int reason, b listener) {
    }

    public static void q(a collector, an player, b listener, com.applovin.exoplayer2.l.m_2 flags) {
    }
}
